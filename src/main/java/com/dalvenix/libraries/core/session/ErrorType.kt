package com.dalvenix.libraries.core.session

/** Why the token endpoint refused a login: a wrong PIN, a deactivated app, or anything else. */
enum class ErrorType { INVALID_GRANT, DEACTIVATED, OTHER }
