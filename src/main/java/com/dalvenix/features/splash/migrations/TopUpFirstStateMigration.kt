package com.dalvenix.features.splash.migrations

import androidx.core.content.edit
import com.dalvenix.libraries.core.user.PreferencesRepository

class TopUpFirstStateMigration(
   private val preferences: PreferencesRepository,
) : Migration {
    override fun migrate() {
        // This is read before the key is removed below. A missing key counts as true.
        val topUpHasShownAnimation =
            preferences.getBoolean(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION, true)

        // The same key is written back at the end with the combined value.
        preferences.preferences.edit {
            remove(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION)
        }

        // This is true only when all four top-up flags are true or absent. Once the result is
        // false, && skips reading the remaining keys.
        val hasAnimatedAllTopUps =
                listOf(
                    KEY_HAS_SHOWN_ABON_INTRODUCTION,
                    KEY_HAS_SHOWN_CASH_INTRODUCTION,
                    KEY_HAS_SHOWN_CARD_INTRODUCTION,
                    KEY_HAS_SHOWN_PAYSAFE_INTRODUCTION,
                )
                    .fold(true) { acc, value -> acc && preferences.getBoolean(value, true) }

        preferences.preferences.edit {
            listOf(
                KEY_HAS_SHOWN_ABON_INTRODUCTION,
                KEY_HAS_SHOWN_CASH_INTRODUCTION,
                KEY_HAS_SHOWN_CARD_INTRODUCTION,
                KEY_HAS_SHOWN_PAYSAFE_INTRODUCTION,
            ).forEach { remove(it) }
        }

        // For example, old flag true and the card flag false stores false, so the introduction
        // counts as not shown.
        preferences.putBoolean(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION, topUpHasShownAnimation && hasAnimatedAllTopUps)
    }

    companion object {
        private const val KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION = "is_top_up_first_time_opened"
        private const val KEY_HAS_SHOWN_ABON_INTRODUCTION = "top_up_abon_first_time"
        private const val KEY_HAS_SHOWN_CASH_INTRODUCTION = "top_up_cash_first_time"
        private const val KEY_HAS_SHOWN_CARD_INTRODUCTION = "top_up_card_first_time"
        private const val KEY_HAS_SHOWN_PAYSAFE_INTRODUCTION = "top_up_paysafe_first_time"
    }
}
