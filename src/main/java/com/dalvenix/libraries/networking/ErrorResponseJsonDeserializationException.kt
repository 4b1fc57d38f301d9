/*
 * Signals an error body that could not be decoded as ErrorResponse.
 */
package com.dalvenix.libraries.networking

internal class ErrorResponseJsonDeserializationException(message: String) : Exception(message)
