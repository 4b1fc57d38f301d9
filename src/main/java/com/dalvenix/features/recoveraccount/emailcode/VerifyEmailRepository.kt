/*
 * Wraps the account-recovery email calls. Resending goes straight to the API. Verifying builds a
 * body, signs a sorted string of its fields with the stored RSA key, and writes that signature
 * back into the body by reflection. A successful reply is reduced to its phone number. The
 * application ID and key are read from the shared recovery data, so they must be set before
 * verifyCode runs.
 */
package com.dalvenix.features.recoveraccount.emailcode

import com.dalvenix.features.recoveraccount.shared.RecoverAccountApiService
import com.dalvenix.features.recoveraccount.shared.VerifyEmailCodeBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

internal class VerifyEmailRepository(
    private val apiService: RecoverAccountApiService,
    private val data     : RecoverAccountData,
    private val signer   : RequestSigner
) {
    suspend fun resendCode(appId: String): Either<Failure, Unit> = apiService.resendEmailCode(appId)

    suspend fun verifyCode(verifyCode: String): Either<Failure, String> {
        val applicationId = data.applicationId
        val rsaKey = data.rsaKey

        // With no application ID or no key nothing can be signed, so the call logs the data and
        // fails before reaching the network.
        if (applicationId.isEmpty() || rsaKey == null) {
            Logger.logException(IllegalStateException(data.toString()))
            return Either.Left(Failure.UnknownError)
        }

        val requestBody = VerifyEmailCodeBody(applicationId, verifyCode)

        // Request string: properties sorted by name, lower-cased "key=value" pairs joined with '&'
        val representationCreator = signer.stringRepresentationCreator
        val properties = representationCreator.filterSignatureProperties(VerifyEmailCodeBody::class.declaredMemberProperties)
        // associate keeps the last value when two properties share a serial name, so duplicate
        // names collapse into one entry.
        val values = properties.associate {
            representationCreator.getSerialName(it) to representationCreator.stringRepresentation(requestBody, it)
        }
        // TreeMap sorts keys by their case-sensitive name before they are lower-cased, and a null
        // value renders as an empty string, e.g. "key=".
        val pairs = TreeMap(values).map { (key, value) -> key.lowercase(Locale.ROOT) + "=" + (value ?: "") }
        val requestString = pairs.joinToString("&").trim()
        val signature = signer.signer.sign(requestString, rsaKey)

        @Suppress("UNCHECKED_CAST")
        val signatureProperty = VerifyEmailCodeBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<VerifyEmailCodeBody, Any>
        // The signature is set only after the string was built, so it is sent but is not part of
        // the signed text.
        signatureProperty.set(requestBody, signature)

        // Failures pass through unchanged, and a reply with no phone number yields an empty
        // string.
        return when (val result = apiService.verifyEmailCode(requestBody)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.phoneNumber.orEmpty())
        }
    }
}
