/*
 * Builds a Java RSA private key from only the modulus and private exponent of a JWK; the key's
 * other parameters are not used.
 */
package com.dalvenix.libraries.signature

import com.nimbusds.jose.jwk.RSAKey
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.RSAPrivateKeySpec

class RsaPrivateKeyCreator {
    fun createPrivateKey(rsaKey: RSAKey): PrivateKey {
        // Signum 1 makes the decoded Base64URL bytes an unsigned big-endian positive number, even
        // when the top bit is set.
        val modulus = BigInteger(1, rsaKey.modulus.decode())
        val privateExponent = BigInteger(1, rsaKey.privateExponent.decode())
        val privateKeySpec = RSAPrivateKeySpec(modulus, privateExponent)
        return KeyFactory.getInstance("RSA").generatePrivate(privateKeySpec)
    }
}
