/*
 * Sends a signed phone-number change for account recovery and, on success, stores the new number
 * locally. It reads the stored application ID and RSA key, builds the body, and signs a sorted
 * key=value string of the body's properties with that key. It then writes the signature into the
 * body by reflection and only then posts it.
 */
package com.dalvenix.features.recoveraccount.shared

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class SetPhoneNumberRepository(
    private val apiService: RecoverAccountApiService,
    private val recoverAccountData: RecoverAccountData,
    private val requestSigner: RequestSigner
) {
    suspend fun setPhoneNumber(phoneNumber: String): Either<Failure, Unit> {
        val applicationId = recoverAccountData.applicationId
        val rsaKey = recoverAccountData.rsaKey

        // Without an application ID or key, no request is made: the data's string form is logged
        // and UnknownError is returned.
        if (applicationId.isEmpty() || rsaKey == null) {
            val exception = IllegalStateException(recoverAccountData.toString())
            Logger.logException(exception)

            return Either.Left(Failure.UnknownError)
        }

        val body = SetPhoneNumberBody(
            applicationId = recoverAccountData.applicationId,
            phoneNumber = phoneNumber
        )

        val signingKey = recoverAccountData.rsaKey!!
        val representationCreator = requestSigner.stringRepresentationCreator

        // Sign the body's properties as a key-sorted, lowercased "key=value&..." string
        val properties = representationCreator.filterSignatureProperties(SetPhoneNumberBody::class.declaredMemberProperties)
        // TreeMap sorts the serial names case-sensitively before they are lowercased, so keys "b"
        // and "A" give "a=…&b=…"; a null value yields "key=".
        val representation = TreeMap(
            properties.associate { property ->
                representationCreator.getSerialName(property) to
                    representationCreator.stringRepresentation(body, property)
            }
        ).map { (key, value) ->
            key.lowercase(Locale.ROOT) + "=" + (value ?: "")
        }.joinToString("&").trim()

        val signature = requestSigner.signer.sign(representation, signingKey)

        // This is set only after the string is signed; first throws if no property has the serial
        // name signature.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = SetPhoneNumberBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<SetPhoneNumberBody, Any>
        signatureProperty.set(body, signature)

        val result = apiService.setPhoneNumber(body)
        // A failure is passed on as is and leaves stored data untouched; success saves the number
        // and resets its status to NOT_VERIFIED.
        return if (result is Either.Left) {
            result
        } else {
            recoverAccountData.phoneNumber = phoneNumber

            recoverAccountData.phoneNumberVerificationStatus = VerificationStatus.NOT_VERIFIED

            Either.Right(Unit)
        }
    }
}
