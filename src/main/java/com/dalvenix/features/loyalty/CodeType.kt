/*
 * Models barcode symbologies as a sealed set of subclasses, each holding a wire string in the
 * module-internal value. Each subclass provides a shared instance through its companion. The empty
 * outer companion gives extension functions a place to attach.
 */
package com.dalvenix.features.loyalty

/**
 * These are plain classes without equals, so two separately built instances with the same value
 * are not equal. Compare them with is checks or by value.
 */
sealed class CodeType(internal val value: String) {
    class Ean13(value: String) : CodeType(value) {
        companion object {
            val instance = Ean13("ean_13")
        }
    }
    class Code39(value: String) : CodeType(value) {
        companion object {
            val instance = Code39("code_39")
        }
    }

    class Itf(value: String) : CodeType(value) {
        companion object {
            val instance = Itf("itf")
        }
    }

    class Code128(value: String) : CodeType(value) {
        companion object {
            val instance = Code128("code_128")
        }
    }
    class QrCode(value: String) : CodeType(value) {
        companion object {
            val instance = QrCode("qr_code")
        }
    }

    class Pdf417(value: String) : CodeType(value) {
        companion object {
            val instance = Pdf417("pdf_417")
        }
    }

    class Other(value: String) : CodeType(value) {
        companion object {
            val instance = Other("")
        }
    }


    companion object
}
