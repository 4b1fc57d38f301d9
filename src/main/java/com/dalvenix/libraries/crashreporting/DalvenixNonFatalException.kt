/*
 * Wraps a log message as an exception so it can be recorded.
 */
package com.dalvenix.libraries.crashreporting

class DalvenixNonFatalException(message: String) : Exception(message)
