/*
 * Signs a string with SHA256withRSA and returns the signature as Base64 text with all whitespace
 * removed.
 */
package com.dalvenix.libraries.signature

import android.util.Base64
import com.nimbusds.jose.jwk.RSAKey
import java.security.PrivateKey
import java.security.Signature

class SHA256withRSASigner(private val rsaPrivateKeyCreator: RsaPrivateKeyCreator) {
    var privateKey: PrivateKey? = null

    fun sign(message: String, rsaKey: RSAKey): String {
        // The private key is built from the first rsaKey only and then cached, so later calls
        // ignore their rsaKey argument.
        if (privateKey == null) {
            privateKey = rsaPrivateKeyCreator.createPrivateKey(rsaKey)
        }

        return Signature.getInstance("SHA256withRSA").run {
            initSign(privateKey)
            update(message.toByteArray())

            // Base64.DEFAULT inserts line breaks, which the regex strips to give one continuous
            // string.
            Base64.encodeToString(sign(), Base64.DEFAULT).replace("\\s".toRegex(), "")
        }
    }
}
