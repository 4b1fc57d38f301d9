/*
 * Declares an empty singleton object with no members.
 */
package com.dalvenix.dalvenix.libraries.auth

object HeaderConstants
