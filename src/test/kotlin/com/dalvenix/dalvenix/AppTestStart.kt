package com.dalvenix.dalvenix

import android.app.Application
import com.dalvenix.dalvenix.di.koin.appModule
import com.dalvenix.dalvenix.di.koin.networkModule
import com.dalvenix.features.aboutapp.AboutAppFeature
import com.dalvenix.libraries.core.CoreLibrary
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoLibrary
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.signature.SignatureFeature
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.User
import com.google.firebase.FirebaseApp
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment

/**
 * Until DalvenixApplication joins the build: Firebase and Koin started as its onCreate starts them, with the modules
 * it loads for the parts built so far. Tests stop Koin after each test.
 */
fun startApp(): Application {
    val application = RuntimeEnvironment.getApplication()
    FirebaseApp.initializeApp(application)
    startKoin {
        androidContext(application)
        modules(listOf(appModule, networkModule))
    }
    AboutAppFeature.install()
    loadKoinModules(
        listOf(
            CoreLibrary.coreModule, CoreLibrary.dispatchersModule, CoreLibrary.networkModule,
            CoreLibrary.feeUseCasesModule, CoreLibrary.entryPointsModule, CoreLibrary.crashReportingModule,
            CoreLibrary.marketingInfoModule, CoreLibrary.pinDigestModule, CoreLibrary.topUpsUseCasesModule,
            CoreLibrary.addressRepositoryModule
        )
    )
    loadKoinModules(SignatureFeature.signatureModule)
    loadKoinModules(DeviceInfoLibrary.deviceInfoModule)
    NetworkLibrary.loadModules()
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
