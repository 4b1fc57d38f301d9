package com.dalvenix.libraries.core

import android.content.Context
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The modules the app loads from CoreLibrary, joined the way the app joins them. */
@RunWith(RobolectricTestRunner::class)
class CoreLibraryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = PreferencesRepository(context.getSharedPreferences("core-test", Context.MODE_PRIVATE))

    @Before
    fun start() {
        System.setProperty("dalvenix.api.url", "http://localhost:8080")
        startKoin {
            androidContext(context)
            modules(module {
                single { preferences }
                factory(named("apiBaseUrl")) { context.getString(R.string.base_url) }
            })
            modules(
                CoreLibrary.coreModule, CoreLibrary.dispatchersModule, CoreLibrary.networkModule,
                CoreLibrary.feeUseCasesModule, CoreLibrary.entryPointsModule, CoreLibrary.crashReportingModule,
                CoreLibrary.marketingInfoModule, CoreLibrary.pinDigestModule, CoreLibrary.topUpsUseCasesModule,
                CoreLibrary.addressRepositoryModule
            )
        }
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
        preferences.putString("config_api_endpoint", "elsewhere")
        getKoin().get<EndpointsRepository>().resolveEndpoint()
    }

    @Test
    fun userUseCasesShareTheStoredPreferences() = runBlocking {
        assertFalse(getKoin().get<UserUseCases.GetUserDataExists>()())
        getKoin().get<UserUseCases.SetSelectedAccountId>().execute("account-7")
        assertEquals("account-7", getKoin().get<UserUseCases.GetSelectedAccountId>()())
        assertTrue(getKoin().getOrNull<CoroutineDispatchers>() != null)
    }
}
