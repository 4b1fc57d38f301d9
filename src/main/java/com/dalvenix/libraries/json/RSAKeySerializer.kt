/*
 * Carries an RSA key as a single JSON string value holding the key's JWK object text, so it can
 * nest inside other serialized data.
 */
package com.dalvenix.libraries.json

import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.util.JSONObjectUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RSAKeySerializer : KSerializer<RSAKey> {
    override val descriptor = PrimitiveSerialDescriptor("RSAKey", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RSAKey {
        // Parses the text to a map, then the map to a key; either step throws on malformed input.
        return RSAKey.parse(JSONObjectUtils.parse(decoder.decodeString()))
    }

    override fun serialize(encoder: Encoder, value: RSAKey) {
        encoder.encodeString(JSONObjectUtils.toJSONString(value.toJSONObject()))
    }

}
