/*
 * Completes account recovery by sending a signed PIN-setting request, then storing the resulting
 * session locally. setPin first checks that the recovery data holds an application id, a secret
 * key and an RSA key. It then hashes the PIN, builds a canonical request string, signs it with the
 * RSA key and writes the signature into the request body by reflection. On success it saves the
 * user data, clears the blocked-account flag and the video verification status. It then either
 * reloads the user data directly or first sets the territory and refreshes settings.
 */
package com.dalvenix.features.recoveraccount.setpin

import com.dalvenix.features.recoveraccount.shared.SetPinApiService
import com.dalvenix.features.recoveraccount.shared.SetPinBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.customersupport.CustomerSupportRepository
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.settings.model.SetTerritoryAndRefreshSettingsParams
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.territory.Territory
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import java.util.Locale
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class RecoverAccountSetPinRepository(
    val recoverAccountData: RecoverAccountData,
    private val requestSigner: RequestSigner,
    private val userDataRepository: UserDataRepository,
    private val videoVerificationRepository: LoginVideoVerificationRepository,
    private val setTerritoryAndRefreshSettings: SettingsUseCases.SetTerritoryAndRefreshSettings,
    private val setPinApiService: SetPinApiService,
    private val customerSupportRepository: CustomerSupportRepository,
    private val preferencesRepository: PreferencesRepository,
) {
    suspend fun setPin(
        pin: String,
        phoneNumber: String
    ): Either<Failure, UserData> {
        // If any key is missing, the exception is only logged, never thrown, and the caller gets
        // UnknownError.
        if (recoverAccountData.applicationId.isEmpty() || recoverAccountData.secretKey.isEmpty() || recoverAccountData.rsaKey == null) {
            val exception = IllegalStateException(recoverAccountData.toString())
            Logger.logException(exception)
            return Either.Left(Failure.UnknownError)
        }

        // The body starts without a signature. The signature is filled in further down, after the
        // request string has been signed.
        val setPinBody = SetPinBody(
            applicationId = recoverAccountData.applicationId,
            hashPin = PinHasher.hashPin(pin)
        )
        // The assertion cannot fail here, because the check above returned early on a null key.
        val rsaKey = recoverAccountData.rsaKey!!
        // Request string to sign: "name=value" pairs sorted by property name, joined with "&"
        val requestStringCreator = requestSigner.stringRepresentationCreator
        // Sorting runs on the original-case names before they are lowercased, so uppercase names
        // sort first. For example, Beta=2 and alpha=1 become "beta=2&alpha=1". A null value yields
        // "name=", and if two serial names are the same, associate keeps the last one.
        val requestString = requestStringCreator
            .filterSignatureProperties(SetPinBody::class.declaredMemberProperties)
            .associate { requestStringCreator.getSerialName(it) to requestStringCreator.stringRepresentation(setPinBody, it) }
            .toSortedMap()
            .map { (name, value) -> "${name.lowercase(Locale.ROOT)}=${value ?: ""}" }
            .joinToString("&")
            .trim()
        val signature = requestSigner.signer.sign(requestString, rsaKey)
        // The property with serial name "signature" is looked up at runtime. first throws if there
        // is none, and the cast assumes the property is mutable.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = SetPinBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<SetPinBody, Any>
        signatureProperty.set(setPinBody, signature)

        // An API failure is returned unchanged, so nothing is saved locally.
        val setPinResponse = when (val setPinResult = setPinApiService.setPin(setPinBody)) {
            is Either.Left -> return setPinResult
            is Either.Right -> setPinResult.value
        }
        // The country ISO code stored with the user is derived from the phone number.
        val countryInfo = customerSupportRepository.phoneInputViewHelper.getCountryForNumber(phoneNumber)
        val userData = UserData(
            applicationId = recoverAccountData.applicationId,
            secretKey = recoverAccountData.secretKey,
            rsaKey = recoverAccountData.rsaKey!!,
            personalInfoStatus = PersonalInfoStatus.fromCode(setPinResponse.personalInfoStatus),
            userPhoneNumber = phoneNumber,
            userPhoneCountryIso2Code = countryInfo.iso2Code
        )
        userDataRepository.saveUserData(userData)
        preferencesRepository.putBoolean("is_account_blocked", false)
        videoVerificationRepository.setVideoVerificationStatus(null)
        val (countryCode, countryName) = setPinResponse.countryCode to setPinResponse.countryName
        // If either the country code or the name is missing, the territory step is skipped.
        return if (countryCode.isNullOrEmpty() || countryName.isNullOrEmpty()) {
            // Returns whatever the repository loads, not the UserData object built above.
            Either.Right(userDataRepository.loadUserData())
        } else {
            val territory = Territory(code = countryCode, name = countryName)
            when (val settingsResult = setTerritoryAndRefreshSettings.execute(SetTerritoryAndRefreshSettingsParams(territory, false))) {
                is Either.Left -> settingsResult
                is Either.Right -> Either.Right(userDataRepository.loadUserData())
                // A null settings result is reported as UnknownError.
                null -> Either.Left(Failure.UnknownError)
            }
        }
    }
}
