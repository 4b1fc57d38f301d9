/*
 * Sealed set of wallet kinds: three singleton objects plus Other, a class.
 */
package com.dalvenix.features.home.feed

sealed class FeedWalletType {

    object Info: FeedWalletType()
    object Card: FeedWalletType()
    object Partner: FeedWalletType()
    class Other: FeedWalletType()

    companion object
}
