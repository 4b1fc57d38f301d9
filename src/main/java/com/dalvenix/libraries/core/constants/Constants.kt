/*
 * Holds one shared email-address regex converted from the Android platform pattern.
 */
package com.dalvenix.libraries.core.constants

object Constants {

    val pattern = android.util.Patterns.EMAIL_ADDRESS.toRegex()
}
