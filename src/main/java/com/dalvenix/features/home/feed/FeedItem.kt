/*
 * Describes one feed entry decoded with kotlinx.serialization. Several JSON keys, such as
 * "backgroundColour", map to shorter property names. The numeric wallet code is turned into a
 * FeedWalletType on demand.
 */
package com.dalvenix.features.home.feed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedItem(
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    @SerialName("buttonText") val button: String,
    val url: String,
    @SerialName("backgroundColour") val backgroundHex: String,
    @SerialName("textColour") val textHex: String,
    @SerialName("learnMoreTextColour") val buttonHex: String,
    @SerialName("partnerID") val partnerId: String?,
    val affiliateFeed: Boolean,
    @SerialName("feedWalletType") val feedWalletTypeCode: Int
) {
    /**
     * Computed on every read. For example, code 2 gives Partner, while any code outside 0 to 2,
     * such as 5 or -1, falls back to Other().
     */
    val feedWalletType: FeedWalletType
        get() = when (feedWalletTypeCode) {
            0 -> FeedWalletType.Info
            1 -> FeedWalletType.Card
            2 -> FeedWalletType.Partner
            else -> FeedWalletType.Other()
        }
}
