/*
 * Card option states: three singleton objects, plus Unknown, a class whose instances are each
 * distinct.
 */
package com.dalvenix.libraries.ordercard

sealed class CardOptionStatus {
    object CardDetails : CardOptionStatus()
    object VerificationInProgress : CardOptionStatus()
    object Initial : CardOptionStatus()

    class Unknown : CardOptionStatus()

    companion object
}
