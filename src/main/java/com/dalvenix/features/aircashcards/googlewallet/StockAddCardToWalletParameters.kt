package com.dalvenix.features.aircashcards.googlewallet

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest

/**
 * Wraps the [PushTokenizeRequest] used as an input parameter for Google Wallet requests
 *
 * @see [StockAddCardToWalletParametersFactory] for all default values used for creating this request
 */
data class StockAddCardToWalletParameters(val pushTokenizeRequest: PushTokenizeRequest) :
    AddCardToWalletParameters
