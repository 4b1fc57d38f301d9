/*
 * Models a fee as a Money value with an optional discount label. Only WithDiscount returns a
 * non-null label and exposes a discount amount; WithoutDiscount and AsBonus both return null.
 */
package com.dalvenix.libraries.core.views.confirmpayment

import com.dalvenix.libraries.core.domain.Money

sealed class Fee {
    class WithoutDiscount(private val money: Money) : Fee() {
        override fun getMoney(): Money {
            return money
        }

        override fun getDiscountLabel(): String? {
            return null
        }
    }

    class WithDiscount(
        private val money: Money,
        private val discountLabel: String,
        val discountAmount: Money
    ) : Fee() {
        override fun getMoney(): Money {
            return money
        }

        override fun getDiscountLabel(): String {
            return discountLabel
        }
    }

    /**
     * As a data class, AsBonus compares by money, whereas the other two compare by identity.
     */
    data class AsBonus(private val money: Money) : Fee() {
        override fun getMoney(): Money {
            return money
        }

        override fun getDiscountLabel(): String? {
            return null
        }
    }

    abstract fun getMoney(): Money
    abstract fun getDiscountLabel(): String?
}
