/*
 * Holds the request signer and the API service, which the use case calls in turn.
 */
package com.dalvenix.features.topup.easypay.domain

import com.dalvenix.features.topup.easypay.data.EasyPayApiService
import com.dalvenix.libraries.signature.RequestSigner

class EasyPayRepository(
    val requestSigner: RequestSigner,
    val apiService: EasyPayApiService
)
