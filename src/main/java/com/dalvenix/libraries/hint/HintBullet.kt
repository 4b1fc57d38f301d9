/*
 * Parcelable data for one row of the hint sheet. size is the icon size in dp, and the sheet
 * converts it to pixels.
 */
package com.dalvenix.libraries.hint

import android.os.Parcelable
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class HintBullet(
    val icon: Image,
    val content: CharSequence,
    val secondaryContent: CharSequence? = null,
    val size: Int = 32,
    val tag: String? = null,
) : Parcelable
