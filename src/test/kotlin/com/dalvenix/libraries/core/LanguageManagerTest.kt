/*
 * Tests LanguageManager.restoreLanguage, which reads a JSON-encoded Language from preferences. A
 * valid entry sets both the default Locale and Restring's locale from its culture name, and an
 * undecodable one leaves the locale as it was. The default Locale is process-wide, so it is
 * captured when the test object is built and restored after each test.
 */
package com.dalvenix.libraries.core

import android.content.Context
import com.dalvenix.dalvenix.R
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.jsonParser
import dev.b3nedikt.restring.Restring
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = PreferencesRepository(context.getSharedPreferences("lang-test", Context.MODE_PRIVATE))
    /**
     * Captured when the test object is built, before the test body changes anything.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun storedLanguageIsAppliedWithItsDownloadedStrings() {
        val language = Language("flag", "hr-HR", "Hrvatski")
        // The language is stored under "language" as JSON, in the form loadLanguage decodes.
        preferences.putString("language", jsonParser.encodeToString(Language.serializer(), language))
        val manager = LanguageManager(context, preferences)

        manager.restoreLanguage()

        // The culture name "hr-HR" becomes Locale("hr", "HR") for both the JVM default and
        // Restring.
        assertEquals(Locale("hr", "HR"), Locale.getDefault())
        assertEquals(Locale("hr", "HR"), Restring.locale)
        assertEquals(language, manager.loadLanguage())
        // Strings put into Restring for the restored locale are served by a context it wraps.
        Restring.putStrings(Locale("hr", "HR"), mapOf("app_name" to "Dalvenix HR"))
        assertEquals("Dalvenix HR", Restring.wrapContext(context).getString(R.string.app_name))
    }

    @Test
    fun undecodableLanguageLeavesTheLocale() {
        // Text that is not JSON cannot be decoded, so loadLanguage returns null and no locale is
        // set.
        preferences.putString("language", "not json")
        val manager = LanguageManager(context, preferences)

        manager.restoreLanguage()

        assertNull(manager.loadLanguage())
        assertEquals(defaultLocale, Locale.getDefault())
    }
}
