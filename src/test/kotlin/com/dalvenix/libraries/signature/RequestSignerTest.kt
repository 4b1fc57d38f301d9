/*
 * Checks signing end to end: a freshly generated 2048-bit RSA key is saved as the signed-in user's
 * key through the repository from Koin, RequestSigner signs a payout body with it, and the server
 * stub's verifySignature checks the body as it would be sent against the key's public half, once
 * unchanged and once with its amount altered.
 */
package com.dalvenix.libraries.signature

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.stubs.server.verifySignature
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** A body signed with the key the app stored verifies with its public key, as the API stand-in checks it. */
@RunWith(RobolectricTestRunner::class)
class RequestSignerTest {
    @Serializable
    data class PayoutBody(val amount: Double, val currencyIsoCode: String, val note: String?, var signature: String? = null)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signedBodyIsVerifiedWithPublicKey() {
        val koin = getKoin()
        val rsaKey = RSAKeyGenerator(2048).generate()
        koin.get<UserDataRepository>().saveUserData(UserData("app-1", "secret", rsaKey, PersonalInfoStatus.Verified.instance))

        val body = koin.get<RequestSigner>().sign(PayoutBody(12.5, "EUR", "Rent"))
        // Encoding and parsing again yields the JSON object a server would receive, signature
        // field included.
        val sent = json.parseToJsonElement(json.encodeToString(PayoutBody.serializer(), body)).jsonObject

        assertTrue(verifySignature(sent, rsaKey.toRSAPublicKey()))
        // Replacing amount with 125 must make verification fail, so the signature covers that
        // field.
        assertFalse(verifySignature(JsonObject(sent + ("amount" to JsonPrimitive(125))), rsaKey.toRSAPublicKey()))
    }
}
