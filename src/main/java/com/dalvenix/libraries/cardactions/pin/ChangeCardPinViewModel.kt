/*
 * Runs a two-step PIN change in which digits fill newPin until it has four, then fill
 * reenteredPin. When the second entry reaches four digits, a coroutine compares the two entries.
 * If they match, it fetches an RSA modulus, encrypts the card id and PIN as JSON, signs the body
 * with the request signer's RSA key, sends it through the API service and emits ChangePinSuccess.
 * A mismatch or a call to handleFailure resets to ENTER_NEW with empty buffers, the default title
 * and a clear event. mode, newPin and reenteredPin are mutable state shared by the digit handler
 * and the launched coroutine.
 */
package com.dalvenix.libraries.cardactions.pin

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.cardactions.CardActionsRepository
import com.dalvenix.libraries.cardactions.DecryptedPin
import com.dalvenix.libraries.cardactions.SetPinBody
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.pin.BasePinViewModel
import com.dalvenix.libraries.signature.RequestSigner
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class ChangeCardPinViewModel(
    val repository: CardActionsRepository,
    val currentPin: String,
    val cardId: String,
    val isFullScreen: Boolean
) : BasePinViewModel() {

    /**
     * Created with no replay, so an event emitted while nothing collects is not delivered to a
     * later collector.
     */
    override val events: MutableSharedFlow<ChangePinEvent> =
        MutableSharedFlow()

    var newPin: String = ""
    var reenteredPin: String = ""
    /**
     * Selects which buffer onDigitEntered appends to and which one onBiometricClick trims.
     */
    var mode: ChangeCardPinMode =
        ChangeCardPinMode.ENTER_NEW


    /**
     * After the base handling, this drops both entries so the user restarts from the first step.
     */
    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        mode = ChangeCardPinMode.ENTER_NEW
        newPin = ""
        reenteredPin = ""
        titleResource.setValue(
            R.string.change_pin_title_default
        )
        clearPinEvent.setValue(Unit)

    }

    /**
     * Removes the last character of the buffer for the current mode, and leaves an empty buffer as
     * it is.
     */
    override fun onBiometricClick() {
        if (mode == ChangeCardPinMode.ENTER_NEW) {
            if (newPin.isNotEmpty()) newPin =
                newPin.dropLast(
                    1
                )
        } else if (mode == ChangeCardPinMode.REENTER_NEW) {
            if (reenteredPin.isNotEmpty()) reenteredPin =
                reenteredPin.dropLast(
                    1
                )
        }
    }

    override fun onDigitEntered(
        digit: String
    ) {
        if (mode == ChangeCardPinMode.ENTER_NEW) {
            newPin =
                newPin + digit
            // This is checked after every append, so the fourth single-digit entry, for example
            // "1234", switches to the second step.
            if (newPin.length == 4) {
                mode =
                    ChangeCardPinMode.REENTER_NEW
                titleResource.setValue(
                    R.string.change_pin_second_title_default
                )
                clearPinEvent.setValue(Unit)
            }
        } else {
            reenteredPin =
                reenteredPin + digit
            // This launches only when the length becomes exactly 4; a further digit makes the
            // length 5 and starts nothing.
            if (reenteredPin.length == 4) viewModelScope.launch {
                if (newPin == reenteredPin) {
                    showLoading()
                    val getModulus =
                        repository
                            .getPinEncryptionModulus()

                    // A null result ends the coroutine, and nothing is encrypted or sent.
                    val modulus =
                        getOrHandleFailure(
                            getModulus,
                            null
                        )
                            ?: return@launch


                    val pinToEncrypt =
                        DecryptedPin(
                            cardId,
                            newPin
                        )
                    // The PIN is sent as whitespace-free JSON, RSA-encrypted with the
                    // server's modulus and the public exponent 65537
                    val pinJson =
                        Regex("\\s").replace(
                            json.encodeToString(
                                DecryptedPin.serializer(),
                                pinToEncrypt
                            ),
                            ""
                        )
                    // The Base64 modulus is read as an unsigned number (signum 1), so a leading
                    // byte of 0x80 or above cannot make it negative.
                    val publicKey =
                        KeyFactory.getInstance("RSA").generatePublic(
                            RSAPublicKeySpec(
                                BigInteger(1, Base64.decode(modulus, Base64.NO_WRAP)),
                                BigInteger(1, byteArrayOf(1, 0, 1))
                            )
                        )
                    // OAEP with SHA-256 limits the plaintext to the key's byte length minus 66,
                    // which is 190 bytes for a 2048-bit modulus.
                    val cipher =
                        Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                    val encryptedPin =
                        Base64.encodeToString(
                            cipher.doFinal(pinJson.toByteArray()),
                            Base64.NO_WRAP
                        )
                    // The body is built before signing because its signature property is filled in
                    // later by reflection.
                    val setPinBody =
                        SetPinBody(
                            cardId,
                            encryptedPin
                        )

                    // Sign the body: sorted "key=value" pairs joined by '&',
                    // then written into its "signature" property
                    val requestSigner =
                        repository.requestSigner
                    // The key is loaded from user data on first use and cached on the shared
                    // signer; the !! below throws if loading also gives null.
                    if (requestSigner.rsaKey == null) {
                        requestSigner.rsaKey =
                            requestSigner.userDataRepository.loadUserData().rsaKey
                    }
                    val rsaKey =
                        requestSigner.rsaKey!!
                    val creator =
                        requestSigner.stringRepresentationCreator
                    val signedProperties =
                        creator.filterSignatureProperties(
                            SetPinBody::class.declaredMemberProperties
                        )
                    // Serial names are sorted before they are lowercased, so uppercase names come
                    // first, and null values become empty; names "B" and "a" with values 1 and
                    // null give "b=1&a=".
                    val stringToSign =
                        signedProperties
                            .associateBy(
                                { creator.getSerialName(it) },
                                { creator.stringRepresentation(setPinBody, it) }
                            )
                            .toSortedMap()
                            .map { (key, value) -> key.lowercase() + "=" + (value ?: "") }
                            .joinToString("&")
                            .trim()
                    val signature =
                        requestSigner.signer.sign(
                            stringToSign,
                            rsaKey
                        )
                    // This takes the first member whose serial name is "signature"; first throws
                    // if there is none, and the cast requires a mutable property.
                    @Suppress("UNCHECKED_CAST")
                    val signatureProperty =
                        SetPinBody::class.memberProperties
                            .first { RequestSigner.getSerialName(it) == "signature" }
                                as KMutableProperty1<SetPinBody, Any>
                    signatureProperty.set(setPinBody, signature)

                    val setCardPin =
                        repository.apiService.setPin(
                            setPinBody
                        )
                    // A null result returns before hideLoading and before any event is emitted.
                    getOrHandleFailure(
                        setCardPin,
                        null
                    )
                        ?: return@launch
                    hideLoading()

                    // Both branches emit the same event and differ only in the isFullScreen flag;
                    // currentPin is passed as oldPin.
                    if (isFullScreen) {
                        events.emit(
                            ChangePinEvent.ChangePinSuccess(
                                currentPin,
                                isFullScreen = true
                            )
                        )
                    } else {
                        events.emit(
                            ChangePinEvent.ChangePinSuccess(
                                currentPin,
                                isFullScreen = false
                            )
                        )
                    }

                } else {
                    // The reset matches handleFailure without the base call, and PinNotTheSame is
                    // emitted only after the buffers and title are cleared.
                    mode =
                        ChangeCardPinMode.ENTER_NEW
                    newPin = ""
                    reenteredPin = ""
                    titleResource.setValue(
                        R.string.change_pin_title_default
                    )
                    clearPinEvent.setValue(Unit)
                    events.emit(ChangePinEvent.PinNotTheSame)
                }
            }
        }
    }
}
