/*
 * Runs Robolectric tests that drive the app's session controller and territory API, both taken
 * from Koin, against the API server that the class rule starts once for the class. setUp registers
 * a user on the server with the public half of a shared RSA key, and stores the full key pair and
 * credentials in the app's user repository. tearDown stops Koin and resets every piece of server
 * state a test may change, because the rule's state is shared by all tests. Each test first
 * changes server state, such as tokens, token lifetime or the identity-server flag, and then calls
 * the app's suspend APIs through runBlocking.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.newProcess
import com.dalvenix.features.aboutapp.AboutAppActivity
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.session.ErrorType
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.territory.SetTerritoryBody
import com.dalvenix.libraries.territory.TerritoryApiService
import com.dalvenix.stubs.server.User
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The PIN login, the token refresh on a 401 and the re-lock on return, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionNetworkTest {
    /**
     * The rule and the key are built once for the class, so every test's user is registered with
     * the same key pair.
     */
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
        private val rsaKey: RSAKey = RSAKeyGenerator(2048).generate()
    }

    private lateinit var user: User
    /**
     * Both services are looked up in Koin on each access, not cached, so they come from whatever
     * Koin context is running at the moment of the call.
     */
    private val session get() = getKoin().get<SessionController>()
    private val territories get() = getKoin().get<TerritoryApiService>()

    /** The app's modules as DalvenixApplication loads them, and a registered user whose keys the app holds. */
    @Before
    fun setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The server keeps only the public key, and the app is given the matching private key
        // below.
        user = api.state.addUser("+385911234567", PIN, publicKey = rsaKey.toRSAPublicKey())
        getKoin().get<UserDataRepository>().saveUserData(
            UserData(user.applicationId, user.clientSecret, rsaKey, PersonalInfoStatus.NotVerified.instance)
        )
    }

    @After
    fun tearDown() {
        // Koin allows only one global context, so it must be stopped before the next test starts
        // the app again.
        stopKoin()
        // The server state outlives each test, so the user and every changed setting are put back
        // here.
        api.state.users.remove(user)
        api.state.useIdentityServer = false
        api.state.accessTokenLifetime = Duration.ofHours(1)
    }

    private fun logIn(pin: String = PIN) = runBlocking { session.refreshToken(pin) }

    private fun setTerritory(code: String) = runBlocking { territories.setTerritory(SetTerritoryBody(code)) }

    @Test
    fun rightPinGetsTokenWrongPinIsRefused() {
        val token = ((logIn() as Either.Right).value as TokenResult.Success).tokenData
        assertEquals(token, session.tokenData)

        // A wrong PIN still comes back as Right: the server's refusal is an ErrorResponse value,
        // not a Left. After this first failure, 2 attempts remain, and the token kept by the first
        // login is cleared.
        val refused = (logIn("0000") as Either.Right).value as TokenResult.ErrorResponse
        assertEquals(ErrorType.INVALID_GRANT, refused.errorType)
        assertEquals(2, refused.remainingLogins)
        assertNull(session.tokenData)
    }

    @Test
    fun identityServerLogsInWithItsOwnHeader() {
        api.state.useIdentityServer = true
        runBlocking { getKoin().get<SettingsRepository>().getSettings(true) } // as the splash screen fetches them
        // Once settings have been fetched with the identity server on, the named header template
        // becomes this format string, and the login and the territory call below succeed with it.
        assertEquals("DalvenixV1 %s", getKoin().get<String>(named("authorization_header_value")))
        assertTrue((logIn() as Either.Right).value is TokenResult.Success)
        assertEquals(Either.Right(Unit), setTerritory("AT"))
    }

    @Test
    fun unauthorizedCallIsRefreshedAndRetried() {
        logIn()
        val expired = session.tokenData!!.accessToken
        // With the access token gone from the server, the next call is refused. The controller
        // gets a new token and retries, so the call succeeds, the token changes and the territory
        // reaches the user.
        api.state.tokens.remove(expired)

        assertEquals(Either.Right(Unit), setTerritory("AT"))
        assertNotEquals(expired, session.tokenData!!.accessToken)
        assertEquals("AT", user.territory)
    }

    @Test
    fun failedRefreshClearsSessionAndOpensPinScreen() {
        logIn()
        // Clearing every token makes the refresh fail too, so the call ends as Left, the session
        // is cleared and the PIN screen's action is started.
        api.state.tokens.clear()

        assertTrue(setTerritory("AT") is Either.Left)
        assertNull(session.tokenData)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.dalvenix.features.login.enterpin.open", intent.action)
    }

    /** The listener the application registers: the user of setUp registered in an earlier start of the app. */
    @Test
    fun returnToForegroundAsksForPinOnlyWithoutValidToken() {
        val app = newProcess()
        logIn()
        val screen = Robolectric.buildActivity(AboutAppActivity::class.java, Intent()).setup()
        // Stop and restart with a one-second looper idle in between, so delayed main-thread work
        // from going to the background runs before the screen resumes.
        fun toBackgroundAndBack() {
            screen.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screen.restart().resume()
        }
        toBackgroundAndBack()
        assertNull(shadowOf(app).nextStartedActivity)

        // A negative lifetime makes the next issued token already expired, so this time the return
        // to the foreground opens the PIN screen.
        api.state.accessTokenLifetime = Duration.ofMinutes(-1)
        logIn()
        toBackgroundAndBack()
        assertEquals("com.dalvenix.features.login.enterpin.open", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun errorBodyBecomesItsFailure() {
        logIn()
        // The unknown territory code gets a 400 whose error body is turned into Failure.ApiError
        // with its code and message.
        val failure = (setTerritory("XX") as Either.Left).value as Failure.ApiError
        assertEquals(400, failure.code)
        assertEquals("error_general", failure.message)
    }
}

private const val PIN = "1234"
