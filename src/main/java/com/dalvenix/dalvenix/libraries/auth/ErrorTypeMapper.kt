/*
 * Maps the token endpoint's error string to an ErrorType, with any unrecognised string becoming
 * OTHER.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.session.ErrorType

class ErrorTypeMapper {
    fun toErrorType(string: String): ErrorType = when(string) {
        "invalid_grant" -> ErrorType.INVALID_GRANT
        "app_deactivated" -> ErrorType.DEACTIVATED
        else -> ErrorType.OTHER
    }
}
