package com.dalvenix.libraries.domain

import android.content.Context
import android.provider.Settings
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.stubs.server.User
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment

/**
 * A user of the API stand-in signed in through the app's session, in the app DalvenixApplication started: the start
 * of every domain test.
 */
object SignedInApp {
    fun start(api: ApiServerRule, balances: Map<String, Double>): User {
        val context: Context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val key = RSAKeyGenerator(2048).generate()
        val user = api.state.addUser("+385911234567", "1234", balances, key.toRSAPublicKey())
        getKoin().get<UserDataRepository>().saveUserData(
            // With the phone number and its country, as the app's registration stores them.
            UserData(user.applicationId, user.clientSecret, key, PersonalInfoStatus.Verified(), user.phone, "HR")
        )
        assertTrue(runBlocking { getKoin().get<SessionController>().refreshToken("1234") } is Either.Right)
        return user
    }

    fun stop() = stopKoin()
}
