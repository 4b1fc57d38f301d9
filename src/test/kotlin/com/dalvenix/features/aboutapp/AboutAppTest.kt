/*
 * Checks the About screen end to end. The app is started and given a fixed ANDROID_ID, a user is
 * registered on the test API server, and the screen's action is resolved through the package
 * manager to prove the manifest maps it to AboutAppActivity. That same intent then builds the
 * activity, and each bound text view is compared with the registered user, the device id, the
 * version name and the server URL.
 */
package com.dalvenix.features.aboutapp

import android.content.Intent
import android.provider.Settings
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.registeredUser
import com.dalvenix.dalvenix.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutAppTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = stopKoin()

    /** The action Settings sends opens About, which shows the user's app id, the device, version and API. */
    @Test
    fun aboutShowsTheAppIdDeviceVersionAndApi() {
        val application = startApp()
        // The id is set after startApp but before the screen is built, so the screen reads this
        // value when it is created.
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        val user = registeredUser(api.state, "+385911234567", "1234")
        val open = Intent("com.dalvenix.features.aboutapp.open").setPackage(application.packageName)
        // Resolving the action confirms that the manifest routes it to AboutAppActivity before the
        // test builds that activity directly.
        val answering = application.packageManager.resolveActivity(open, 0)!!.activityInfo.name
        assertEquals(AboutAppActivity::class.java.name, answering)

        val screen = Robolectric.buildActivity(AboutAppActivity::class.java, open).setup().get()

        assertEquals(user.applicationId, screen.binding.applicationIdTextView.text.toString())
        assertEquals("device-42", screen.binding.deviceIdTextView.text.toString())
        assertEquals("5.35.2", screen.binding.versionNameTextView.text.toString())
        // The endpoint shown must be the URL of the running test server.
        assertEquals(ApiServerRule.server.url, screen.binding.endpointUrlTextView.text.toString())
    }
}
