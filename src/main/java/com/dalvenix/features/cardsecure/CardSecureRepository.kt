/*
 * Builds a signed request body for a transaction: it loads the RSA key into the shared signer if
 * none is set, turns the body's signature properties into one canonical string, signs it, and
 * writes the signature back into the body by reflection.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.libraries.signature.RequestSigner
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class CardSecureRepository(val requestSigner: RequestSigner, val apiService: CardSecureApiService) {

    fun createSignedBody(transactionId: String): SecureTransactionBody {
        val requestBody = SecureTransactionBody(transactionId)

        // The key is cached on the signer, so user data is loaded only the first time.
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!

        // Sorted "key=value" pairs joined with '&' form the string that gets signed
        val creator = requestSigner.stringRepresentationCreator
        // Sorting uses the names before lowercasing: "B"=2 and "a"=null give "b=2&a=".
        val unsignedString = creator
            .filterSignatureProperties(SecureTransactionBody::class.declaredMemberProperties)
            .associate { creator.getSerialName(it) to creator.stringRepresentation(requestBody, it) }
            .toSortedMap()
            .map { (key, value) -> "${key.lowercase()}=${value ?: ""}" }
            .joinToString("&")
            .trim()

        val signature = requestSigner.signer.sign(unsignedString, rsaKey)
        // The property serialized as "signature" must be a var for this cast to succeed.
        SecureTransactionBody::class.memberProperties.first { RequestSigner.getSerialName(it) == "signature" }
            .run { (this as KMutableProperty1<SecureTransactionBody, Any>).set(requestBody, signature) }

        return requestBody
    }
}
