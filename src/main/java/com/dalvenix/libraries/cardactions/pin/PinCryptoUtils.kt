/*
 * Builds an RSA private key from the stored user data's rsaKey once, when the object is
 * constructed, and exposes it.
 */
package com.dalvenix.libraries.cardactions.pin

import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.signature.RsaPrivateKeyCreator

/**
 * Utils for pin crypto
 */
class PinCryptoUtils(
    userDataRepository: UserDataRepository,
    privateKeyCreator: RsaPrivateKeyCreator
) {
    val privateKey = privateKeyCreator
        .createPrivateKey(userDataRepository.loadUserData().rsaKey)
}
