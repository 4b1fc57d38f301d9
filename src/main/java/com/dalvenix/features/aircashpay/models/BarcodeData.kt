/*
 * Scanned code data comes in two shapes that share an id, a currency code, amounts and a
 * description. With a fixed amount, money, fee and total are required. Without one, they may be
 * null. Both shapes carry a receiver and a wallet, and only the fixed-amount shape records whether
 * it is exchangeable.
 */
package com.dalvenix.features.aircashpay.models

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet

sealed class BarcodeData(
    open val id: String,
    open val currencyIsoCode: String,
    open val money: Money?,
    open val fee: Money?,
    open val total: Money?,
    open val description: String?
) {
    data class WithAmount(
        override val id: String,
        override val currencyIsoCode: String,
        override val money: Money,
        override val fee: Money,
        override val total: Money,
        val receiver: String?,
        override val description: String?,
        val wallet: Wallet,
        val isExchangeable: Boolean
    ) : BarcodeData(
        id = id,
        currencyIsoCode = currencyIsoCode,
        money = money,
        fee = fee,
        total = total,
        description = description
    )

    /**
     * Code that reads the base type must handle null money, fee and total, since this shape allows
     * them.
     */
    data class WithoutAmount(
        override val id: String,
        override val currencyIsoCode: String,
        override val money: Money?,
        override val fee: Money?,
        override val total: Money?,
        val receiver: String?,
        override val description: String?,
        val wallet: Wallet
    ) : BarcodeData(
        id, currencyIsoCode, money, fee, total, description
    )
}
