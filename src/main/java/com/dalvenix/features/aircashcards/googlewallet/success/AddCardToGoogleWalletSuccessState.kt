/*
 * Holds what the success screen's card view shows; the last four digits and expiry date may be
 * absent.
 */
package com.dalvenix.features.aircashcards.googlewallet.success

import com.dalvenix.libraries.core.ui.imageloading.Image
import java.time.LocalDateTime

data class AddCardToGoogleWalletSuccessState(
    val cardDesign: Image,
    val name: String,
    val bin: String,
    val last4Digits: String?,
    val expiryDate: LocalDateTime?
)
