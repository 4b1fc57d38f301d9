/*
 * Cancels a prepared EasyPay transaction by building a request body, signing it and posting it.
 * The body's signed properties are read by reflection, and their serial names and string values
 * are joined into a key-sorted request string. That string is signed with the user's RSA key, and
 * the signature is written back into the body before it is sent. The work runs on Dispatchers.IO.
 */
package com.dalvenix.features.transactions.shared.easypay

import com.dalvenix.features.transactions.shared.PrepareEasyPayTransactionBody
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionUseCases.CancelPrepareEasyPayTransaction
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionUseCases.EasyPayTransactionParam
import com.dalvenix.libraries.signature.RequestSigner

import java.util.TreeMap

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelPrepareEasyPayTransactionUseCase(
    private val repository: EasyPayTransactionRepository
) : CancelPrepareEasyPayTransaction {
    override suspend fun invoke(param: EasyPayTransactionParam) = withContext(Dispatchers.IO) {
        val prepareEasyPayTransactionBody = PrepareEasyPayTransactionBody(param.transactionId)
        val signer = repository.signer
        // The key is loaded once and cached on the shared signer; the `!!` below throws if the
        // loaded user data has no key either.
        if (signer.rsaKey == null) {
            signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = signer.rsaKey!!
        // Only properties declared on the body class itself are candidates, and
        // filterSignatureProperties chooses which of them are signed.
        val properties = PrepareEasyPayTransactionBody::class.declaredMemberProperties
        val creator = signer.stringRepresentationCreator
        val signedProperties = creator.filterSignatureProperties(properties)
        val values = signedProperties.associate { property ->
            creator.getSerialName(property) to creator.stringRepresentation(prepareEasyPayTransactionBody, property)
        }
        // Request string: key-sorted, lower-cased "key=value" pairs joined with '&'
        val requestString = TreeMap(values).map { (key, value) ->
            "${key.lowercase()}=${value ?: ""}"
        }.joinToString("&").trim()
        // Keys are sorted before lowercasing, so "B"=2 and "a"=1 give "b=2&a=1", and a null value
        // gives "key=".
        val signature = signer.signer.sign(requestString, rsaKey)
        // Requires a property whose serial name is "signature": first throws if none exists, and
        // the cast fails unless it is a var.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = PrepareEasyPayTransactionBody::class.memberProperties.first {
            RequestSigner.getSerialName(it) == "signature"
        } as KMutableProperty1<PrepareEasyPayTransactionBody, Any>
        // The signature is set only after the request string was built and signed, then sent with
        // the body.
        signatureProperty.set(prepareEasyPayTransactionBody, signature)
        repository.apiService.cancelPrepareEasyPayTransaction(prepareEasyPayTransactionBody)
    }
}
