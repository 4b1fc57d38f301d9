/*
 * Maps the numeric action codes of a face comparison result to enum values.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
enum class FaceComparisonActionEnum(val code: Int){
    CONFIRMED_OK(1),
    GO_TO_START(2),
    WAIT_FOR_SERVICE(3),
    WAIT_FOR_MANUAL(4);

    companion object {
        /**
         * Yields null for a null or unknown code: fromCode(3) gives WAIT_FOR_SERVICE, and
         * fromCode(7) gives null.
         */
        fun fromCode(integer: Int?): FaceComparisonActionEnum? =
            values().firstOrNull { v -> integer != null && v.code == integer }
    }
}
