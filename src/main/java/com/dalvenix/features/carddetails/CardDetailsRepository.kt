package com.dalvenix.features.carddetails

import com.dalvenix.libraries.signature.RequestSigner

/**
 * Koin supplies both dependencies, as registered in CardDetailsFeature.
 */
class CardDetailsRepository(
    private val apiService: CardDetailsApiService,
    private val requestSigner: RequestSigner,
)
