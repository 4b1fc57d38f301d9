/*
 * Accepts input only when it is non-blank and wholly matches Android's email address pattern,
 * which is compiled once and shared by all instances.
 */
package com.dalvenix.libraries.core.ui.validator

import kotlin.text.Regex

class EmailInputValidator(value: String) : InputValidator(value) {

    override fun isValid(input: String): Boolean = input.isNotBlank() && emailPattern.matches(input)

    companion object {
        private val emailPattern: Regex =
            android.util.Patterns.EMAIL_ADDRESS.toRegex()
    }
}
