/*
 * Holds a ciphertext and its IV; the generated equals compares these arrays by reference.
 */
package com.dalvenix.libraries.biometric

data class EncryptedData(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray,
)
