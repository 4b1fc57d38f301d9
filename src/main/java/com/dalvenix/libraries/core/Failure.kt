/*
 * Closed set of failure kinds: no connection, an unknown error, or an API error carrying a code, a
 * message and optional JSON details.
 */
package com.dalvenix.libraries.core

import com.dalvenix.libraries.json.DalvenixJsonElement

sealed interface Failure {
    object NetworkConnection : Failure {
        override fun toString(): String = "Failure: No Internet connection"
    }

    object UnknownError : Failure {
        override fun toString(): String = "Failure: Unknown error"
    }

    data class ApiError(
        val code: Int,
        val message: String,
        val additionalInfo: DalvenixJsonElement?
    ) : Failure {
        class ErrorCodes {
        }
    }
}
