/*
 * Bundles the card verification API service and upload manager into one injectable object.
 */
package com.dalvenix.features.cardverification.upload

import com.dalvenix.features.cardverification.CardVerificationApiService

class CardVerificationUploadRepository(
    val apiService: CardVerificationApiService,
    val uploadManager: CardVerificationUploadManager
)
