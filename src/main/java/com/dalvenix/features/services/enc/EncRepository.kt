/*
 * Signs and sends player checks for an Enc account, and keeps a list of such accounts stored as
 * JSON in a partner group's additional info. checkPlayerAccount builds a CheckPlayerBody, signs
 * its properties with the shared RequestSigner and posts it through EncApiService. The add, edit
 * and remove methods each parse the stored string, change the list, serialize it and write it back
 * through PartnerRepository. They return the new JSON on success, or the repository's Left
 * unchanged.
 */
package com.dalvenix.features.services.enc

import com.dalvenix.features.services.CheckPlayerBody
import com.dalvenix.features.services.EncParams
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.features.services.enc.model.EncCheckPlayerResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.signature.RequestSigner
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class EncRepository(
    private val requestSigner: RequestSigner,
    private val apiService: EncApiService,
    val partnerRepository: PartnerRepository,
) {

    suspend fun checkPlayerAccount(
        partnerId: String, account: EncAccount,
    ): Either<Failure, EncCheckPlayerResponse> {

        val body = CheckPlayerBody(
            partnerId,
            arrayListOf(
                KeyValuePair("Enc", account.number),
                KeyValuePair("InvoiceEmail", account.invoiceEmail)
            )
        )
        // The RSA key is loaded from user data once and cached on the signer; if it is still null
        // afterwards, the !! below throws.
        if(requestSigner.rsaKey == null){
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!

        val params = requestSigner.stringRepresentationCreator
            .filterSignatureProperties(CheckPlayerBody::class.declaredMemberProperties)

        // TreeMap orders entries by the original serial names in case-sensitive String order,
        // before lowercasing, so keys "Zeta" and "alpha" give "zeta=…&alpha=…".
        val signatureValueMap = params.associate {
            requestSigner.stringRepresentationCreator.getSerialName(it) to
                requestSigner.stringRepresentationCreator.stringRepresentation(body, it)
        }.let { TreeMap(it) }

        // A null value becomes empty: {"Amount" to "5", "Note" to null} gives "amount=5&note=".
        val signatureString = signatureValueMap.map { (key, value) ->
            "${key.lowercase()}=${value.orEmpty()}"
        }.joinToString("&").trim()

        val signature = requestSigner.signer.sign(signatureString, rsaKey)

        // The signature is written into the body only after the string is signed; first throws if
        // no property has the serial name "signature".
        val signatureProperty = CheckPlayerBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<CheckPlayerBody, Any>
        signatureProperty.set(body, signature)

        return apiService.checkPlayer(body)
    }

    suspend fun addEncAccount(
        partnerGroup: String,
        params: String?,
        encAccount: EncAccount,
    ): Either<Failure, String> {
        // There is no duplicate check, so adding an account already in the list stores it twice.
        val accounts = parseAccounts(params)
        accounts.add(encAccount)
        val result = serializeAccounts(accounts)

        val response = partnerRepository.updatePartnerAdditionalInfo(partnerGroup, result)
        // The repository's success value is dropped, and callers get the JSON just stored.
        return if (response is Either.Left) response else Either.Right(result)
    }

    suspend fun editEncAccount(
        partnerGroup: String,
        params: String?,
        encAccount: EncAccount,
        newAccount: EncAccount,
    ): Either<Failure, String> {
        val accounts = parseAccounts(params)
        // Matches with ==, not with isSameAccount as in removal; every equal entry is replaced,
        // and with no match the unchanged list is still written back.
        for(i in accounts.indices){
            if(accounts[i] == encAccount){
                accounts[i] = newAccount
            }
        }
        val result = serializeAccounts(accounts)

        val response = partnerRepository.updatePartnerAdditionalInfo(partnerGroup, result)
        return if (response is Either.Left) response else Either.Right(result)
    }

    suspend fun removeEncAccount(
        partnerGroup: String,
        params: String?,
        encParams: EncAccount,
    ): Either<Failure, String> {

        val accounts = parseAccounts(params)
        // Removes every entry that isSameAccount matches; if none match, the same list is still
        // rewritten.
        accounts.removeIf { it.isSameAccount(encParams) }
        val result = serializeAccounts(accounts)

        val response = partnerRepository.updatePartnerAdditionalInfo(partnerGroup, result)
        return if (response is Either.Left) response else Either.Right(result)
    }

    suspend fun updateEncAccountParams(
        partnerGroup: String,
        params: List<EncAccount>,
    ): Either<Failure, String> {
        // Replaces the stored list wholesale with the given accounts.
        val result = serializeAccounts(params)
        val response = partnerRepository.updatePartnerAdditionalInfo(partnerGroup, result)
        return if (response is Either.Left) response else Either.Right(result)
    }

    fun parseAccountList(params: String?): ArrayList<EncAccount> {
        return parseAccounts(params)
    }

    companion object {
        /**
         * Text containing "[" is tried as a JSON array and falls back to a single object; other
         * non-empty text is read as one object. Null, empty or undecodable text yields an empty
         * list. With existingAccounts, each parsed entry is swapped for the first existing account
         * that isSameAccount matches.
         */
        fun parseAccounts(params: String?, existingAccounts: List<EncAccount>? = null): ArrayList<EncAccount> {
            val parsed = if (!params.isNullOrEmpty()) {
                if (params.contains("["))
                    runCatching {
                        json.decodeFromString<List<EncParams>>(params)
                    }.getOrElse { parseSingleParams(params) }
                else parseSingleParams(params)
            } else emptyList()

            val accounts = parsed.map { EncAccount(it.name, it.invoiceEmail, it.enc) }
            if (existingAccounts == null) {
                return ArrayList(accounts)
            }
            // Prefer an already known account instance that matches the parsed one
            return ArrayList(accounts.map { account -> existingAccounts.firstOrNull { it.isSameAccount(account) } ?: account })
        }

        fun serializeAccounts(accounts: List<EncAccount>): String {
            // Always writes an array, even for one account or none ("[]"), so the output parses
            // back through the array branch.
            return json.encodeToString(accounts.map { EncParams(it.name, it.number, it.invoiceEmail) })
        }

        private fun parseSingleParams(params: String): List<EncParams> {
            return runCatching {
                // Any decode failure gives an empty list instead of throwing.
                listOf(json.decodeFromString<EncParams>(params))
            }.getOrDefault(emptyList())
        }
    }
}
