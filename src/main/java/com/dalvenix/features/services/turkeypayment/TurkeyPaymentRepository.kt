/*
 * Keeps a partner group's Turkey payment accounts as one JSON string. Each method that changes the
 * list first rebuilds the whole list from the raw stored text through resolveAccounts, then
 * changes it, serializes it and saves it with updatePartnerAdditionalInfo. If that save returns a
 * Left, the failure is passed back; otherwise the caller gets the new JSON. Parsing never throws:
 * text that decodes neither as a list nor as one account gives an empty list.
 */
package com.dalvenix.features.services.turkeypayment

import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.PartnerRepository
import kotlinx.serialization.builtins.ListSerializer

class TurkeyPaymentRepository(
    val partnerRepository: PartnerRepository
) {
    suspend fun addAccount(
        groupId: String,
        rawProfileGroup: String?,
        account: TurkeyPaymentAccount
    ): Either<Failure, String> {
        // Null, empty or unreadable raw text resolves to an empty list, so the stored value
        // becomes a list holding only the new account.
        val newAccounts = resolveAccounts(rawProfileGroup) + account
        val serialized = serializeAccounts(ArrayList(newAccounts))
        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, serialized)
        return if (result is Either.Left) result else Either.Right(serialized)
    }

    suspend fun editAccount(
        groupId: String,
        rawProfileGroup: String?,
        oldAccount: TurkeyPaymentAccount,
        newAccount: TurkeyPaymentAccount
    ): Either<Failure, String> {
        val existing = ArrayList(resolveAccounts(rawProfileGroup))
        for (i in existing.indices) {
            // Every entry equal to oldAccount is replaced, including duplicates. With no match,
            // the unchanged list is still re-encoded and saved.
            if (existing[i] == oldAccount) {
                existing[i] = newAccount
            }
        }
        val serialized = serializeAccounts(existing)
        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, serialized)
        return if (result is Either.Left) result else Either.Right(serialized)
    }

    suspend fun removeAccount(
        groupId: String,
        rawProfileGroup: String?,
        account: TurkeyPaymentAccount
    ): Either<Failure, String> {
        val existing = ArrayList(resolveAccounts(rawProfileGroup))
        // All equal entries are removed, not just the first, and removing an account that is not
        // there still triggers a save.
        existing.removeIf { it == account }
        val serialized = serializeAccounts(existing)
        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, serialized)
        return if (result is Either.Left) result else Either.Right(serialized)
    }

    suspend fun updateAccountParams(
        groupId: String,
        accounts: ArrayList<TurkeyPaymentAccount>
    ): Either<Failure, String> {
        // Unlike the other methods that save, this one encodes the caller's list as given, without
        // passing it through resolveAccounts.
        val serialized = serializeAccounts(accounts)
        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, serialized)
        return if (result is Either.Left) result else Either.Right(serialized)
    }

    fun parseAccounts(rawGroup: String?): ArrayList<TurkeyPaymentAccount> =
        resolveAccounts(rawGroup)

    companion object {
        // Accepts either a JSON array of accounts or a single account object; when persisted
        // accounts are given, a matching persisted entry replaces the parsed one.
        fun resolveAccounts(rawGroup: String?, persistedAccounts: List<TurkeyPaymentAccount>? = null): ArrayList<TurkeyPaymentAccount> {
            val fromParams: List<TurkeyPaymentAccount> = when {
                rawGroup.isNullOrEmpty() -> emptyList()
                // A '[' anywhere, even inside a name, selects list decoding. If that decoding
                // throws, the text is tried again as a single object.
                rawGroup.contains("[") -> runCatching {
                    json.decodeFromString(ListSerializer(TurkeyPaymentAccount.serializer()), rawGroup)
                }.getOrElse { parseSingleAccount(rawGroup) }
                else -> parseSingleAccount(rawGroup)
            }

            // Only name and iban are passed to each rebuilt account, so other values from the
            // parsed object are not carried over here.
            val cleaned = ArrayList(
                fromParams.map { account ->
                    TurkeyPaymentAccount(account.name, account.iban)
                }
            )

            if (persistedAccounts != null) {
                return ArrayList(
                    cleaned.map { account ->
                        persistedAccounts.firstOrNull { it.isSameAccountAs(account) } ?: account
                    }
                )
            }

            return cleaned
        }

        fun parseSingleAccount(rawGroup: String): List<TurkeyPaymentAccount> =
            runCatching {
                listOf(json.decodeFromString(TurkeyPaymentAccount.serializer(), rawGroup))
            }.getOrElse { emptyList() }

        fun serializeAccounts(accounts: ArrayList<TurkeyPaymentAccount>): String =
            json.encodeToString(ListSerializer(TurkeyPaymentAccount.serializer()), accounts)
    }
}
