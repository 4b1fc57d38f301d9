/*
 * Folds an older first-time flag and three per-method payout flags into one boolean stored under
 * the older key. The old flag is read before it is removed, and the three flags are read before
 * they are removed, so reordering these steps would lose the values. Every flag reads as true when
 * absent, and the result is true only if all four are true.
 */
package com.dalvenix.features.splash.migrations

import androidx.core.content.edit
import com.dalvenix.libraries.core.user.PreferencesRepository

class PayoutFirstStateMigration(
   private val preferences: PreferencesRepository,
) : Migration {
    override fun migrate() {
        val topUpHasShownAnimation =
            preferences.getBoolean(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION, true)

        preferences.preferences.edit {
            remove(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION)
        }

        // && short-circuits, so once one flag is false the rest are not read, e.g. ATM true, bank
        // false gives false without reading cash.
        val hasAnimatedAllPayouts =
                listOf(
                    KEY_HAS_SHOWN_ATM_INTRODUCTION,
                    KEY_HAS_SHOWN_BANK_INTRODUCTION,
                    KEY_HAS_SHOWN_CASH_INTRODUCTION,
                ).fold(true) { acc, value -> acc && preferences.getBoolean(value, true) }

        preferences.preferences.edit {
            listOf(
                KEY_HAS_SHOWN_ATM_INTRODUCTION,
                KEY_HAS_SHOWN_BANK_INTRODUCTION,
                KEY_HAS_SHOWN_CASH_INTRODUCTION,
            ).forEach { remove(it) }
        }

        // Example: old flag true, ATM true, bank true, cash absent (true) stores true. On a repeat
        // run the three keys are gone and default to true, so the stored result carries over
        // unchanged.
        preferences.putBoolean(KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION, topUpHasShownAnimation && hasAnimatedAllPayouts)
    }

    companion object {
        private const val KEY_OLD_HAS_SHOWN_FEATURE_INTRODUCTION = "is_payout_first_time_opened"
        private const val KEY_HAS_SHOWN_ATM_INTRODUCTION = "payout_atm_first_time"
        private const val KEY_HAS_SHOWN_BANK_INTRODUCTION = "payout_bank_first_time"
        private const val KEY_HAS_SHOWN_CASH_INTRODUCTION = "payout_cash_first_time"
    }
}
