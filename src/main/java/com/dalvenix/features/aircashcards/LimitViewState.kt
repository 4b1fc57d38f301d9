/*
 * Holds one limit row for display, wrapping three raw amounts that share a currency code as Money
 * values; equality, hashing and text use those Money values.
 */
package com.dalvenix.features.aircashcards

import com.dalvenix.libraries.core.domain.Money

class LimitViewState(
    val name: String,
    trafficAmount: Double,
    limitAmount: Double,
    currencyIsoCode: String,
    maxLimitAmount: Double,
    val otherAmount: Double,
    val limitTime: LimitTime,
) {
    /**
     * The raw amounts and currency code are constructor parameters only and are not stored, so
     * these three fields are their only record.
     */
    val traffic: Money = Money(trafficAmount, currencyIsoCode)
    val limit: Money = Money(limitAmount, currencyIsoCode)
    val maxLimit: Money = Money(maxLimitAmount, currencyIsoCode)

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + traffic.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + maxLimit.hashCode()
        result = 31 * result + otherAmount.hashCode()
        result = 31 * result + limitTime.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitViewState) return false
        if (name != other.name) return false
        if (traffic != other.traffic) return false
        if (limit != other.limit) return false
        if (maxLimit != other.maxLimit) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
        // Double.hashCode hashes otherAmount.
        if (otherAmount.compareTo(other.otherAmount) != 0) return false
        return limitTime == other.limitTime
    }

    override fun toString(): String =
        "LimitViewState(name=" + name + ", traffic=" + traffic + ", limit=" + limit + ", maxLimit=" + maxLimit +
            ", otherAmount=" + otherAmount + ", limitTime=" + limitTime + ")"
}
