/*
 * Maps the integer document type codes 1 to 10 of the verification options to constants.
 */
package com.dalvenix.libraries.videoverification

/**
 * A document type of the verification options (VerificationOptionDocument.documentTypeInt).
 */
enum class VerificationOptionDocumentType(val value: Int) {
    FRONT(1),
    BACK(2),
    SELFIE(3),
    MANUAL_VERIFICATION(4),
    PASSPORT(5),
    PASSPORT_SIDE(6),
    ID_SIDE(7),
    DRIVERS_LICENCE_SIDE(8),
    RESIDENCE_SIDE(9),
    FACE(10);

    companion object {
        /**
         * first throws NoSuchElementException for a code outside 1 to 10, such as 0; valueOf(Int)
         * does the same lookup under another name.
         */
        fun fromInt(value: Int): VerificationOptionDocumentType = values().first { it.value == value }

        fun valueOf(value: Int): VerificationOptionDocumentType = fromInt(value)
    }
}
