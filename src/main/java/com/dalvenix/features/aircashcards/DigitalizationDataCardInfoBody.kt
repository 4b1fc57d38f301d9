/*
 * Holds encrypted card data plus its encrypted key, key fingerprint and OAEP hash name for
 * serialization.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DigitalizationDataCardInfoBody(
    val encryptedData: String,
    val publicKeyFingerprint: String,
    val encryptedKey: String,

    @SerialName("oaepHashingAlgorithm")
    val hashingAlgorithm: String
)
