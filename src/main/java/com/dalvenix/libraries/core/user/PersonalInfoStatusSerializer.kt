/*
 * Encodes a PersonalInfoStatus as a bare integer code and decodes it through
 * PersonalInfoStatus.fromCode, so an unknown integer comes back as Other instead of failing.
 */
package com.dalvenix.libraries.core.user

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PersonalInfoStatusSerializer : KSerializer<PersonalInfoStatus> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("personalInfoStatus", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): PersonalInfoStatus =
        PersonalInfoStatus.fromCode(decoder.decodeInt())

    /**
     * Only the code is written and requiresAction is lost. Other(12, true) round-trips to
     * Other(12, false), and a known code always decodes to its shared instance.
     */
    override fun serialize(encoder: Encoder, value: PersonalInfoStatus) {
        encoder.encodeInt(value.code)
    }
}
