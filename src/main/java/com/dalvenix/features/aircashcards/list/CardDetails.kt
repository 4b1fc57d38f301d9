/*
 * Carries one card's id, names, design image, bin and last four digits as a Parcelable value; the
 * expiry and currency may be null.
 */
package com.dalvenix.features.aircashcards.list

import android.os.Parcelable
import com.dalvenix.libraries.core.ui.imageloading.Image
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardDetails(
    val cardId: String,
    val cardName: String,
    val cardDesign: Image,
    val nameOnCard: String,
    val bin: String,
    val last4Digits: String,
    val expiryDate: LocalDateTime?,
    val currencyISOCode: String?
) : Parcelable
