package com.dalvenix.dalvenix

import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.GlobalContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates the application anew for each test in one JVM, while WorkManager and Koin keep their process-wide
 * instances, and FileProvider its roots in an earlier test's files directory: all are cleared before each application
 * start, as a new process would find them. The app is pointed at
 * the API stand-in of this JVM (its setting `dalvenix.api.url`), as it is built before any test class's rule runs.
 */
class AppStatesReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        System.setProperty("dalvenix.api.url", ApiServerRule.server.url)
        GlobalContext.stopKoin()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}
