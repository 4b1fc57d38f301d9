package com.dalvenix.libraries.signature

import com.dalvenix.libraries.core.user.UserDataRepository
import com.nimbusds.jose.jwk.RSAKey
import java.util.Locale
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlinx.serialization.SerialName

class RequestSigner(
    val stringRepresentationCreator: RequestStringRepresentationCreator,
    val userDataRepository: UserDataRepository,
    val signer: SHA256withRSASigner
) {
    /**
     * The stored key, read from user data on the first signing and kept until the session clears
     * it.
     */
    var rsaKey: RSAKey? = null

    /**
     * Signs body with the stored key and writes the signature into its "signature" property.
     */
    fun <T : Any> sign(body: T): T =
        sign(body, rsaKey ?: userDataRepository.loadUserData().rsaKey.also { rsaKey = it })

    /**
     * The body's properties other than the signature, as sorted, lower-cased "key=value" pairs
     * joined by "&", signed with SHA256withRSA; the signature is written into the body.
     */
    fun <T : Any> sign(body: T, rsaKey: RSAKey): T {
        val properties = body::class.declaredMemberProperties
        val unsignedString = stringRepresentationCreator.filterSignatureProperties(properties)
            .associate { getSerialName(it) to stringRepresentationCreator.stringRepresentation(body, it) }
            .toSortedMap()
            .map { (key, value) -> key.lowercase(Locale.ROOT) + "=" + (value ?: "") }
            .joinToString("&")
            .trim()
        @Suppress("UNCHECKED_CAST")
        (properties.first { getSerialName(it) == "signature" } as KMutableProperty1<T, String?>)
            .set(body, signer.sign(unsignedString, rsaKey))
        return body
    }

    companion object {
        /**
         * The SerialName annotation's value, else the property's own name (as kotlinx.serialization
         * names it).
         */
        private val KProperty1<*, *>.serialName: String
            get() = annotations.find { it is SerialName }
                ?.let { it as? SerialName }?.value ?: name

        @JvmName("serialNameOf") // the getter of serialName above has the JVM name getSerialName
        fun getSerialName(property: KProperty1<*, *>) = property.serialName
    }
}
