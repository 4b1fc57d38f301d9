/*
 * Names the HTTP status code that gets special handling elsewhere.
 */
package com.dalvenix.libraries.networking

class HttpStatusCode {

    companion object {
        const val INTERNAL_SERVER_ERROR = 500
    }
}
