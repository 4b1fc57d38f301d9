/*
 * Holds the request signer and API service that the payout use cases reach through.
 */
package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.features.payout.easypay.data.EasyPayPayoutApiService
import com.dalvenix.libraries.signature.RequestSigner

internal class EasyPayPayoutRepository(
    val requestSigner: RequestSigner,
    val apiService: EasyPayPayoutApiService
)
