package com.dalvenix.libraries.nikulipe

/**
 * The status of a Nikulipe top-up transaction, as NikulipeTransaction.status sends it.
 */
enum class NikulipeStatusEnum(val code: Int) {
    WAITING(1),
    SUCCESS(2)
}
