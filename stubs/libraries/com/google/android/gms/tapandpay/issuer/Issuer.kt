/* Stand-in for the tap-and-pay issuer requests and token info (see ../TapAndPay.kt). */
package com.google.android.gms.tapandpay.issuer

/** Asks whether the card ending in [identifier] is in the wallet. */
class IsTokenizedRequest(
    val identifier: String,
    val network: Int,
    val tokenServiceProvider: Int,
    val issuerName: String?,
)

/** A token of the wallet. */
class TokenInfo(val issuerTokenId: String, val fpanLastFour: String, val tokenState: Int)

/** The card the issuer pushes to the wallet. */
class PushTokenizeRequest private constructor(
    val opaquePaymentCard: ByteArray?,
    val tokenServiceProvider: Int,
    val network: Int,
    val lastDigits: String?,
    val cardDescription: String?,
) {
    class Builder {
        private var opaquePaymentCard: ByteArray? = null
        private var tokenServiceProvider = 0
        private var network = 0
        private var lastDigits: String? = null
        private var cardDescription: String? = null

        fun setOpaquePaymentCard(card: ByteArray) = apply { opaquePaymentCard = card }
        fun setTokenServiceProvider(provider: Int) = apply { tokenServiceProvider = provider }
        fun setNetwork(network: Int) = apply { this.network = network }
        fun setLastDigits(digits: String) = apply { lastDigits = digits }
        fun setCardDescription(description: String) = apply { cardDescription = description }
        fun build() = PushTokenizeRequest(opaquePaymentCard, tokenServiceProvider, network, lastDigits, cardDescription)
    }
}
