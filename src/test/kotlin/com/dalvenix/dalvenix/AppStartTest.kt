package com.dalvenix.dalvenix

import com.dalvenix.features.splash.SplashActivity
import com.dalvenix.libraries.core.session.SessionController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app starts as a device starts it: DalvenixApplication from the manifest loads every module; the launcher is the splash screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DalvenixApplication::class)
class AppStartTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun applicationLoadsEveryModuleAndTheLauncherIsSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(DalvenixApplication::class.java, app.javaClass)
        assertNotNull(getKoin().get<SessionController>())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
    }
}
