/*
 * Only pairs the API service with a request signer.
 */
package com.dalvenix.features.carddetails

import com.dalvenix.libraries.signature.RequestSigner

class CardDetailsRepository(
    val apiService: CardDetailsApiService,
    val requestSigner: RequestSigner,
)
