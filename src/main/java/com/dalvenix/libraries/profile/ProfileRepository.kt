/*
 * Keeps the user's profile and blocked-card state in step with the profile API and stores the
 * results locally. getProfile fetches the profile and, when stored user data is valid, copies the
 * phone number and personal-info status into it. updateBlockedCardInfo fetches the blocked-card
 * list and saves the first card as JSON in preferences, and getBlockedCard later reads it back.
 * The two blocked-card methods share that one preference entry, so getBlockedCard returns what the
 * latest successful update stored.
 */
package com.dalvenix.libraries.profile

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.signature.RequestSigner
import kotlinx.serialization.builtins.nullable

class ProfileRepository(
    val requestSigner: RequestSigner,
    val profileApiService: ProfileApiService,
    private val userDataRepository: UserDataRepository,
    private val preferencesRepository: PreferencesRepository
) {

    fun getBlockedCard(): BlockedCardModel? {
        var blockedCard: BlockedCardModel? = null
        try {
            // An empty string means no card is stored: takeIf turns it into null, decoding is
            // skipped and null is returned.
            val stored = preferencesRepository.getString(BLOCKED_CARD_KEY, "").takeIf { it.isNotEmpty() }
            if (stored != null) {
                // The nullable serializer lets a stored JSON null decode to null instead of
                // throwing.
                json.decodeFromString(BlockedCardModel.serializer().nullable, stored)?.let {
                    blockedCard = it
                }
            }
        } catch (e: Exception) {
            // Decode errors are logged and swallowed, so the caller gets null rather than an
            // exception.
            Logger.logException(Exception("getObject, key = $BLOCKED_CARD_KEY", e))
            if (BLOCKED_CARD_KEY == "user_data") {
                val stored = preferencesRepository.getString(BLOCKED_CARD_KEY, "")
                if (stored.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $stored", e))
                }
            }
        }
        return blockedCard
    }

    suspend fun getProfile(): Either<Failure,ProfileResponse> {
        return when (val response = profileApiService.getProfile()) {
            is Either.Left -> response
            is Either.Right -> {
                val profileResponse = response.value
                // The profile is returned either way, but the local record is only updated when
                // valid user data already exists.
                if (userDataRepository.isUserDataValid()) {
                    val phoneNumber = profileResponse.phoneNumber
                    val status =
                        PersonalInfoStatus.fromCode(profileResponse.personalInfoStatus)

                    // copy changes just these two fields and keeps every other stored field as
                    // loaded.
                    val userData = userDataRepository.loadUserData()
                    userDataRepository.saveUserData(
                        userData.copy(
                            userPhoneNumber = phoneNumber,
                            personalInfoStatus = status
                        )
                    )
                }
                Either.Right(profileResponse)
            }
        }
    }

    suspend fun updateBlockedCardInfo() {
        if (userDataRepository.isUserDataValid()) {
            // On a failed check the method returns early, leaving the previously stored card in
            // place.
            when (val response = profileApiService.checkIfBlocked()) {
                is Either.Left -> return
                is Either.Right -> {
                    val checkIfBlockedResponse = response.value
                    // A null or empty list writes "", which getBlockedCard reads as no card. With
                    // two blocked cards, only the first is kept.
                    preferencesRepository.putString(BLOCKED_CARD_KEY,
                        checkIfBlockedResponse.blockedCards?.firstOrNull()?.let {
                            json.encodeToString(BlockedCardModel.serializer(), it)
                        } ?: ""
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Key shared by the writer and the reader of the stored card.
         */
        private const val BLOCKED_CARD_KEY = "blockedCardKey"
    }
}
