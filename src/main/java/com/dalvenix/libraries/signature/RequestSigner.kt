package com.dalvenix.libraries.signature

import com.dalvenix.libraries.core.user.UserDataRepository
import com.nimbusds.jose.jwk.RSAKey
import kotlin.reflect.KProperty1
import kotlinx.serialization.SerialName

class RequestSigner(
    private val stringCreator: RequestStringRepresentationCreator,
    private val userDataRepository: UserDataRepository,
    private val signer: SHA256withRSASigner
) {
    private var rsaKey: RSAKey? = null

    companion object {
        /**
         * Returns an empty string, not null, when no SerialName annotation is present.
         */
        private val KProperty1<*, *>.serialName: String
            get() = annotations.find { it is SerialName }
                ?.let { it as? SerialName }?.value.orEmpty()

    }
}
