/*
 * Wraps the card API so that requests are signed and the PIN reply is decrypted.
 * `changeCardStatus` and `getPin` run the same signing steps on their request body before the API
 * call. First they load the RSA key if it is missing. Then they build a canonical string from the
 * body's signature properties, sign it, and write the result into the body's "signature" property
 * through reflection. `getPin` then decodes and RSA-OAEP-decrypts the returned ciphertext with
 * `pinCryptoUtils`' private key and parses the PIN from JSON. `getPinEncryptionModulus` only
 * unwraps the modulus.
 */
package com.dalvenix.libraries.cardactions

import android.util.Base64

import com.dalvenix.libraries.cardactions.pin.PinCryptoUtils
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey

import javax.crypto.Cipher

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class CardActionsRepository(
    val apiService: CardActionsApiService,
    val requestSigner: RequestSigner,
    private val pinCryptoUtils: PinCryptoUtils
) {

    suspend fun changeCardStatus(
        id: String,
        newStatus: CardStatus
    ) = apiService.changeCardStatus(
        ChangeCardStatusBody(
            cardId = id,
            newCardStatus = newStatus.code
        ).apply {
            val signer = requestSigner
            // The key is cached on the shared signer, so user data is loaded only on the first
            // call that finds it null.
            if (signer.rsaKey == null) {
                signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
            }
            // This throws if the loaded user data also has no RSA key.
            val rsaKey: RSAKey = signer.rsaKey!!
            // Signed data: key-sorted, lower-cased "key=value" pairs joined with '&'
            val properties = signer.stringRepresentationCreator
                .filterSignatureProperties(ChangeCardStatusBody::class.declaredMemberProperties)
            // Keys are sorted before they are lower-cased, so the order follows the original case.
            // A null value becomes an empty string after "=".
            val stringRepresentation = properties
                .associate {
                    signer.stringRepresentationCreator.getSerialName(it) to
                        signer.stringRepresentationCreator.stringRepresentation(this, it)
                }
                .toSortedMap()
                .map { (key, value) -> "${key.lowercase()}=${value ?: ""}" }
                .joinToString("&")
                .trim()
            val signatureValue = signer.signer.sign(stringRepresentation, rsaKey)
            // The signature is written only after the string is signed, so signing sees its
            // previous value (null by default). `first` throws if no property is serialized as
            // "signature".
            val signatureProperty = ChangeCardStatusBody::class.memberProperties
                .first { RequestSigner.getSerialName(it) == "signature" }
            (signatureProperty as KMutableProperty1<ChangeCardStatusBody, Any>).set(this, signatureValue)
        }
    )

    suspend fun getPin(cardId: String): Either<Failure, String> {
        val body = GetPinBody(cardId).apply {
            val signer = requestSigner
            if (signer.rsaKey == null) {
                signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
            }
            val rsaKey: RSAKey = signer.rsaKey!!
            // Signed data: key-sorted, lower-cased "key=value" pairs joined with '&'
            val properties = signer.stringRepresentationCreator
                .filterSignatureProperties(GetPinBody::class.declaredMemberProperties)
            val stringRepresentation = properties
                .associate {
                    signer.stringRepresentationCreator.getSerialName(it) to
                        signer.stringRepresentationCreator.stringRepresentation(this, it)
                }
                .toSortedMap()
                .map { (key, value) -> "${key.lowercase()}=${value ?: ""}" }
                .joinToString("&")
                .trim()
            val signatureValue = signer.signer.sign(stringRepresentation, rsaKey)
            val signatureProperty = GetPinBody::class.memberProperties
                .first { RequestSigner.getSerialName(it) == "signature" }
            (signatureProperty as KMutableProperty1<GetPinBody, Any>).set(this, signatureValue)
        }

        // A failure from the API is passed through unchanged. Decoding and decryption errors below
        // throw instead of becoming `Left`.
        return when (val result = apiService.getPin(body)) {
            is Either.Left -> result
            is Either.Right -> {
                val cipherText = result.value.mobileEncryptedPin

                // This padding must match the one used to encrypt the PIN, or `doFinal` throws.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                // `NO_WRAP` expects the Base64 on one line. Malformed input throws
                // `IllegalArgumentException`.
                val encryptedBytes = Base64.decode(cipherText, Base64.NO_WRAP)
                cipher.init(Cipher.DECRYPT_MODE, pinCryptoUtils.privateKey)
                val decryptedBytes = cipher.doFinal(encryptedBytes)
                val decryptedString = String(decryptedBytes)
                // The decrypted bytes must be JSON matching `DecryptedPin`. Otherwise decoding
                // throws.
                val decrypted = json.decodeFromString<DecryptedPin>(decryptedString)
                Either.Right(decrypted.pin)
            }
        }
    }

    suspend fun getPinEncryptionModulus() = when (val result = apiService.getSetPinEncryptionModulus()) {
        is Either.Left -> result
        is Either.Right -> Either.Right(result.value.modulus)
    }

}
