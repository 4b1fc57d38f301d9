package com.dalvenix.dalvenix

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import android.os.Looper
import android.view.View
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.User
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The application of the manifest (DalvenixApplication, robolectric.properties names no other) has started Firebase,
 * WorkManager and Koin with every module before the test runs; AppStatesReset clears them before the next start.
 */
fun startApp(): Application {
    val application = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    return application
}

/**
 * The manifest's content providers, which a device starts as the process starts (Robolectric starts none), by their
 * init order: Firebase's, App Startup's (which attaches the process lifecycle) and the file provider.
 */
fun startProviders(application: Application) {
    val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
    info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}

/**
 * The app's process started anew on this device, as ProcessPhoenix's restart or a later start of the phone starts it:
 * the process-wide states as a new process finds them (AppStatesReset), a new instance of the manifest's application on
 * the device's storage, the manifest's providers, then the application's onCreate.
 */
fun newProcess(): Application {
    val device = RuntimeEnvironment.getApplication().baseContext
    AppStatesReset().onSetupApplicationState()
    val application = RuntimeEnvironment.getApplication().javaClass.getDeclaredConstructor().newInstance()
    shadowOf(application).callAttach(device)
    ReflectionHelpers.setField(device, "mOuterContext", application)
    ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(device, "mPackageInfo"), "mApplication", application)
    ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInitialApplication", application)
    RuntimeEnvironment.application = application
    startProviders(application)
    application.onCreate()
    return application
}

/** A device on which [phone] registered: the user in the API stand-in, and the user's data the app keeps after it. */
fun registeredUser(state: ApiState, phone: String, pin: String, balances: Map<String, Double> = mapOf("EUR" to 0.0)): User {
    val key = RSAKeyGenerator(2048).generate()
    val user = state.addUser(phone, pin, balances, publicKey = key.toRSAPublicKey())
    getKoin().get<UserDataRepository>().saveUserData(
        UserData(user.applicationId, user.clientSecret, key, PersonalInfoStatus.Verified.instance, phone)
    )
    return user
}

/**
 * Lets the main looper and the app's background work run until [value] gives something: the clock moves on 10 s, then
 * stands while the background work may take up to 30 s more on a busy machine.
 */
fun <T> await(what: String, value: () -> T?): T {
    val end = System.nanoTime() + 30_000_000_000
    for (step in 0..Int.MAX_VALUE) {
        shadowOf(Looper.getMainLooper()).run { if (step < 100) idleFor(Duration.ofMillis(100)) else idle() }
        value()?.let { return it }
        if (step >= 100 && System.nanoTime() > end) break
        Thread.sleep(50)
    }
    throw AssertionError(what)
}

/** Taps [view] once the app's tap debounce lets a tap through (the clock moves on 2 s); the view must take the tap. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertTrue(view.performClick())
}

/** An app on the device that answers [filters] (a browser, a store, a PDF viewer), as a phone has them. */
fun installOtherApp(vararg filters: IntentFilter) {
    val other = ComponentName("org.example.other", "org.example.other.Main")
    shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
        addActivityIfNotPresent(other)
        filters.forEach { addIntentFilterForActivity(other, it) }
    }
}
