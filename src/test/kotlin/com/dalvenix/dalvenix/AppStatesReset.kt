package com.dalvenix.dalvenix

import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.dalvenix.dalvenix.libraries.auth.BackgroundForegroundListener
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.context.GlobalContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates the application anew for each test in one JVM, while WorkManager and Koin keep their process-wide
 * instances, and FileProvider its roots in an earlier test's files directory: all are cleared before each application
 * start, as a new process would find them; so are App Startup's initializers, the process lifecycle (no activity
 * seen, no observer; App Startup's provider attaches it, see startProviders) and the login prompt's suppression,
 * which a restart raises in the process it ends. The app is pointed at
 * the API stand-in of this JVM (its setting `dalvenix.api.url`), as it is built before any test class's rule runs.
 */
class AppStatesReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        System.setProperty("dalvenix.api.url", ApiServerRule.server.url)
        GlobalContext.stopKoin()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        val owner = ProcessLifecycleOwner.get()
        fun field(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("registry").set(owner, LifecycleRegistry(owner))
        listOf("startedCounter", "resumedCounter").forEach { field(it).setInt(owner, 0) }
        listOf("pauseSent", "stopSent").forEach { field(it).setBoolean(owner, true) }
        BackgroundForegroundListener.loginPromptSuppressed = false
    }
}
