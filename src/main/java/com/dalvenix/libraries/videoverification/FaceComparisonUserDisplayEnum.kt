/*
 * Serializable enum giving each user-facing capture problem a fixed integer code, 1 through 4.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

/**
 * Without per-constant SerialName, kotlinx encodes these by constant name, not by code.
 */
@Serializable
enum class FaceComparisonUserDisplayEnum(val code: Int) {
    GENERIC_ERROR(1),
    BLUR(2),
    LOW_LIGHTING(3),
    FACE_OUTSIDE_OF_FRAME(4),
}
