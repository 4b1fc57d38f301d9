/*
 * Checks that the modules the app loads from CoreLibrary are wired together, resolving everything
 * from the global Koin context. start names the API address in a system property before each test,
 * and stopKoin clears the context after it. The tests check the endpoint chosen from that setting,
 * the failure on a stored endpoint that matches none, and that the user use cases share one
 * preferences store.
 */
package com.dalvenix.libraries.core

import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The modules the app loads from CoreLibrary, joined the way the app joins them. */
@RunWith(RobolectricTestRunner::class)
class CoreLibraryTest {
    /**
     * A getter resolves the repository afresh on each use, from whichever Koin context is current.
     */
    private val preferences get() = getKoin().get<PreferencesRepository>()

    @Before
    fun start() {
        // Setting this property makes LOCAL the current endpoint, and both of its URLs take this
        // address with a trailing slash.
        System.setProperty("dalvenix.api.url", "http://localhost:8080")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun currentEndpointIsTheLocalApiFromTheSetting() {
        val endpoint = getKoin().get<Endpoint>(named("currentEndpoint"))
        assertEquals(Endpoint.LOCAL, endpoint)
        assertEquals("http://localhost:8080/", endpoint.m3Url)
        assertEquals("http://localhost:8080/", endpoint.identityUrl)
    }

    @Test(expected = NoSuchElementException::class)
    fun storedEndpointAddressOfNoEndpointFails() {
        // "elsewhere" matches no endpoint, so resolveEndpoint throws NoSuchElementException.
        preferences.putString("config_api_endpoint", "elsewhere")
        getKoin().get<EndpointsRepository>().resolveEndpoint()
    }

    @Test
    fun userUseCasesShareTheStoredPreferences() = runBlocking {
        // Fresh preferences hold no user data.
        assertFalse(getKoin().get<UserUseCases.GetUserDataExists>()())
        getKoin().get<UserUseCases.SetSelectedAccountId>().execute("account-7")
        // The id written by one use case is read back by another, so both go through the same
        // preferences.
        assertEquals("account-7", getKoin().get<UserUseCases.GetSelectedAccountId>()())
        assertTrue(getKoin().getOrNull<CoroutineDispatchers>() != null)
    }
}
