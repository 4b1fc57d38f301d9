package com.dalvenix.libraries.domain

import android.content.Context
import android.provider.Settings
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.libraries.auth.AuthLibrary
import com.dalvenix.libraries.core.CoreLibrary
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoLibrary
import com.dalvenix.libraries.fee.FeeLibrary
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.paymentcodes.PaymentCodesLibrary
import com.dalvenix.libraries.settings.SettingsLibrary
import com.dalvenix.libraries.signature.SignatureFeature
import com.dalvenix.libraries.territory.TerritoryLibrary
import com.dalvenix.libraries.wallet.WalletLibrary
import com.dalvenix.stubs.server.User
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment

/**
 * The domain libraries loaded as DalvenixApplication loads them (with the app module's values), and a user of
 * the API stand-in signed in through the app's session: the start of every domain test.
 */
object SignedInApp {
    fun start(api: ApiServerRule, balances: Map<String, Double>): User {
        val context: Context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val key = RSAKeyGenerator(2048).generate()
        val user = api.state.addUser("+385911234567", "1234", balances, key.toRSAPublicKey())
        startKoin {
            androidContext(context)
            modules(module {
                factory(named("isDebugBuild")) { false }
                factory(named("isProductionBuild")) { false }
                factory(named("versionName")) { "5.35.2" }
                factory(named("versionCode")) { 5035002 }
                factory(named("apiBaseUrl")) { context.getString(R.string.base_url) }
                single { PreferencesRepository(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)) }
                single { LanguageManager(context, get()) }
                single { context.contentResolver }
                single { context.packageManager.getPackageInfo(context.packageName, 0) }
            })
        }
        loadKoinModules(
            listOf(
                CoreLibrary.coreModule, CoreLibrary.dispatchersModule, CoreLibrary.networkModule,
                CoreLibrary.feeUseCasesModule, CoreLibrary.entryPointsModule, CoreLibrary.crashReportingModule,
                CoreLibrary.marketingInfoModule, CoreLibrary.pinDigestModule, CoreLibrary.topUpsUseCasesModule,
                CoreLibrary.addressRepositoryModule, SignatureFeature.signatureModule
            )
        )
        AuthLibrary.init()
        loadKoinModules(
            listOf(
                WalletLibrary.walletModule, FeeLibrary.feeModule, PaymentCodesLibrary.module,
                SettingsLibrary.settingsModule, TerritoryLibrary.territoryModule, DeviceInfoLibrary.deviceInfoModule
            )
        )
        NetworkLibrary.loadModules()
        getKoin().get<UserDataRepository>().saveUserData(
            UserData(user.applicationId, user.clientSecret, key, PersonalInfoStatus.Verified())
        )
        assertTrue(runBlocking { getKoin().get<SessionController>().refreshToken("1234") } is Either.Right)
        return user
    }

    fun stop() = stopKoin()
}
