/*
 * Tests the property delegates built over PreferencesRepository, and resetPreferences. A second
 * Holder over the same repository reads back what the first one wrote, showing that the values
 * live in the preferences rather than in the delegates. The reset test checks which keys survive
 * and what the others read afterwards.
 */
package com.dalvenix.libraries.core

import android.content.Context
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.booleanPreference
import com.dalvenix.libraries.core.user.extraVideoVerificationStatus
import com.dalvenix.libraries.core.user.json
import com.dalvenix.libraries.core.user.stringPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    private val preferences = PreferencesRepository(
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs-test", Context.MODE_PRIVATE)
    )

    /**
     * Each property is a delegate bound to one preference key, with its own default.
     */
    private class Holder(preferences: PreferencesRepository) {
        var email by preferences.stringPreference("extraEmail")
        var firstTime by preferences.booleanPreference("is_top_up_first_time_opened", true)
        var status by preferences.extraVideoVerificationStatus()
        var language by preferences.json("language", Language("", "en", "English"))
    }

    @Test
    fun delegatesRoundTripThroughThePreferences() {
        val holder = Holder(preferences)
        // Before any write the delegates return their defaults: an empty string, -1 for the status
        // and the given English language.
        assertEquals("", holder.email)
        assertEquals(-1, holder.status)
        assertEquals("en", holder.language.cultureName)

        holder.email = "a@b.c"
        holder.firstTime = false
        holder.status = 3
        // The language delegate stores the object as JSON and decodes it again on read.
        holder.language = Language("flag", "hr-HR", "Hrvatski")

        val again = Holder(preferences)
        assertEquals("a@b.c", again.email)
        assertFalse(again.firstTime)
        assertEquals(3, again.status)
        assertEquals("hr-HR", again.language.cultureName)
    }

    @Test
    fun resetKeepsLanguageAndExplanationFlagsOnly() {
        // These four keys are written before the reset.
        preferences.putString("language", "{}")
        preferences.putString("user_data", "{}")
        preferences.putBoolean("is_payout_first_time_opened", false)
        preferences.putBoolean("is_first_time_launched", true)

        preferences.resetPreferences()

        assertEquals("{}", preferences.getString("language", ""))
        // user_data is cleared, so the read falls back to the given default.
        assertEquals("", preferences.getString("user_data", ""))
        // The payout explanation flag keeps its stored false.
        assertFalse(preferences.getBoolean("is_payout_first_time_opened", true))
        // is_first_time_launched was true and reads false afterwards despite a default of true, so
        // the reset writes false for it rather than removing it.
        assertFalse(preferences.getBoolean("is_first_time_launched", true))
    }
}
