package com.dalvenix.features.aircashcards

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The period a card limit covers; [textRes] names it in "resets every …". */
@Parcelize
enum class LimitTime(@StringRes val textRes: Int) : Parcelable {
    DAILY(R.string.card_limit_time_daily),
    MONTHLY(R.string.card_limit_time_monthly),
}
