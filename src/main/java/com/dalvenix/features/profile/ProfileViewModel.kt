/*
 * Handles the profile screen's save and deactivate actions and reports their results through
 * LiveData. Each suspend function makes its API call in the caller's coroutine context. It then
 * switches to the main dispatcher to hide loading and either passes the failure to handleFailure
 * or publishes a completion signal. Saving first signs the request body and writes the signature
 * into it by reflection.
 */
package com.dalvenix.features.profile

import androidx.lifecycle.MutableLiveData
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.profile.ProfileRepository
import com.dalvenix.libraries.profile.ProfileResponse
import com.dalvenix.libraries.profile.UpdateProfileBody
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.withContext

class ProfileViewModel(
    val coroutineDispatchers: CoroutineDispatchers,
    val profileRepository: ProfileRepository,
    val preferencesRepository: PreferencesRepository,
    val phoneInputViewHelper: PhoneInputViewHelper,
    val userDataRepository: UserDataRepository
) : BaseViewModel(
) {
    val profileState = MutableLiveData<ProfileUiState>()
    /**
     * Snapshot of the loaded profile. It must be assigned before a save succeeds, or the copy on
     * success throws UninitializedPropertyAccessException.
     */
    lateinit var initProfile: ProfileResponse
    val isSaving = MutableLiveData<Boolean>()
    /**
     * Unit signals with no payload; each assignment tells observers that an action finished.
     */
    val saveCompleted = MutableLiveData<Unit>()
    val deactivateCompleted = MutableLiveData<Unit>()

    suspend fun onDeactivateProfileConfirmed() {
        val either = profileRepository.profileApiService.deactivateApp()
        // LiveData values are assigned with setValue, which must run on the main thread.
        withContext(coroutineDispatchers.main) {
            hideLoading()
            when (either) {
                is Either.Left -> handleFailure(either.value)
                is Either.Right -> {
                    // Preferences are cleared before observers learn that deactivation completed.
                    preferencesRepository.resetPreferences()
                    deactivateCompleted.value = Unit
                }
            }
        }
    }

    suspend fun onSaveChangesTapped(email: String) {
        val body = UpdateProfileBody(email = email)

        // Sign the request: sorted "key=value" pairs of the body, signed with the cached RSA key
        val requestSigner = profileRepository.requestSigner
        // The key is loaded once and cached on the shared signer; if the user data holds none, the
        // !! below throws.
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!
        val stringRepresentationCreator = requestSigner.stringRepresentationCreator
        val properties = stringRepresentationCreator.filterSignatureProperties(UpdateProfileBody::class.declaredMemberProperties)
        // Maps each signable property's serial name to its string value; if two properties share a
        // name, the later one wins.
        val values = properties.associateBy(
            { stringRepresentationCreator.getSerialName(it) },
            { stringRepresentationCreator.stringRepresentation(body, it) }
        )
        // TreeMap sorts keys before they are lowercased, and null values become empty, e.g.
        // {b=null, a=x} gives "a=x&b=".
        val requestString = TreeMap(values).map { (key, value) ->
            key.lowercase(Locale.ROOT) + "=" + (value ?: "")
        }.joinToString("&").trim()
        val signature = requestSigner.signer.sign(requestString, rsaKey)
        // first throws if no property is serialized as "signature", and the cast below requires
        // that property to be mutable.
        val signatureProperty = UpdateProfileBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" }
        @Suppress("UNCHECKED_CAST")
        (signatureProperty as KMutableProperty1<UpdateProfileBody, Any>).set(body, signature)

        val either = profileRepository.profileApiService.editProfile(body)
        withContext(coroutineDispatchers.main) {
            hideLoading()
            when (either) {
                is Either.Left -> handleFailure(either.value)
                is Either.Right -> {
                    // Keeps the cached profile's email in step with what was just saved.
                    initProfile = initProfile.copy(email = email)
                    saveCompleted.value = Unit
                    isSaving.value = false
                }
            }
        }
    }
}
