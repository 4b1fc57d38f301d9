/*
 * Two minimal BaseActivity subclasses over a plain dialog layout exercise the base screen's
 * behaviour. One test maps Failure values to messages through getFailureMessage. The other shows
 * the loader, takes the screen through stop and restart, hides the loader, and checks that no
 * dialog is left showing. Koin gets a LanguageManager and a tap listener before each test and is
 * stopped after it.
 */
package com.dalvenix.libraries.core

import android.content.Context
import android.os.Looper
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PreferencesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A screen on the first generation of base classes, and the message it shows for a failure. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * A screen with no toolbar and no view model, enough for getFailureMessage.
     */
    class ScreenActivity : BaseActivity() {
        override val toolbar: AppToolbar? = null
        override val viewModel: BaseViewModel? = null
        override fun getLayoutResId() = R.layout.frame_dialog
    }

    /**
     * A screen with a real BaseViewModel, so that its showLoading and hideLoading calls reach the
     * screen's loader.
     */
    class LoadingScreenActivity : BaseActivity() {
        override val toolbar: AppToolbar? = null
        override val viewModel = BaseViewModel()
        override fun getLayoutResId() = R.layout.frame_dialog
    }

    @Before
    fun start() {
        val context: Context = RuntimeEnvironment.getApplication()
        loadKoinModules(module {
            single { LanguageManager(context, PreferencesRepository(context.getSharedPreferences("screen", 0))) }
            single { GlobalDebouncedOnTapListenerImpl() }
        })
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun failureMessagesComeFromTheStringTheApiNames() {
        // The screen is only created, not started or resumed.
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).create().get()

        assertEquals(screen.getString(R.string.error_no_internet), screen.getFailureMessage(Failure.NetworkConnection))
        // An ApiError's text names a string resource, so "support_email" yields that string.
        assertEquals(screen.getString(R.string.support_email), screen.getFailureMessage(Failure.ApiError(1, "support_email", null)))
        // A text that names no string resource falls back to error_general, as an unknown error
        // does.
        assertEquals(screen.getString(R.string.error_general), screen.getFailureMessage(Failure.ApiError(1, "no_such_text", null)))
        assertEquals(screen.getString(R.string.error_general), screen.getFailureMessage(Failure.UnknownError))
    }

    @Test
    fun loaderIsGoneWhenLoadingEndsAfterTheScreenCameBack() {
        val controller = Robolectric.buildActivity(LoadingScreenActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        // The loader is shown while the screen is in front; idle lets it appear.
        controller.get().viewModel.showLoading()
        looper.idle()
        // The screen goes through pause, stop, restart and resume, so loading ends after the
        // screen came back.
        controller.pause().stop().restart().start().resume()
        looper.idle()
        controller.get().viewModel.hideLoading()
        // Idling a further second lets any delayed work for hiding the loader run.
        looper.idleFor(Duration.ofSeconds(1))

        // Having no dialog at all counts as not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }
}
