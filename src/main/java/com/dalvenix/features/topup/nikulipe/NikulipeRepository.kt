/*
 * Holds the request signer and API service for this payment method.
 */
package com.dalvenix.features.topup.nikulipe

import com.dalvenix.libraries.signature.RequestSigner

class NikulipeRepository(
    val signer: RequestSigner,
    val apiService: NikulipeApiService
)
