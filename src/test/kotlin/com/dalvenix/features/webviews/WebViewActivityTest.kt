/*
 * Checks that Actions.openWebView starts WebViewActivity and that the screen shows what it was
 * given. The test captures the intent the host started, resolves it to check its target, and then
 * builds the screen from that intent. It checks the loaded URL, toolbar title and bottom button,
 * and that a click finishes the screen. Koin gets a LanguageManager and a tap listener before each
 * test and is stopped after it.
 */
package com.dalvenix.features.webviews

import android.content.Context
import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.Button
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PreferencesRepository
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page opened through Actions.openWebView loads in WebViewActivity, with its title and bottom button. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * The Robolectric application, used for the Koin singletons and for resolving the started
     * intent.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        loadKoinModules(module {
            // The LanguageManager reads from its own preferences file, named "webview", so the
            // test starts from empty language settings.
            single { LanguageManager(app, PreferencesRepository(app.getSharedPreferences("webview", 0))) }
            single { GlobalDebouncedOnTapListenerImpl() }
        })
    }

    /**
     * stopKoin drops the modules loaded in start, so the next test loads them afresh.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theGivenPageLoadsAndTheBottomButtonCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Actions.openWebView(host, "https://dalvenix.test/faq", "FAQ", "faq", "Done")
        // The host is never really left; the shadow records the intent openWebView started.
        val intent = shadowOf(host).nextStartedActivity
        // Resolving through the package manager checks that the intent's target is
        // WebViewActivity.
        assertEquals(WebViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView's shadow records the last URL passed to it.
        assertEquals("https://dalvenix.test/faq", shadowOf(screen.webView).lastLoadedUrl)
        assertEquals("FAQ", screen.requireViewById<AppToolbar>(R.id.toolbar).title)
        val button = screen.requireViewById<Button>(R.id.bottomButton)
        assertEquals("Done", button.text.toString())
        // The frame holding the bottom button is visible when a button label was given.
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.bottomFrame).visibility)
        // A tap counts once a second has passed since start (TapListener drops earlier ones).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        button.performClick()
        // A counted tap on the bottom button finishes the screen.
        assertTrue(screen.isFinishing)
    }
}
