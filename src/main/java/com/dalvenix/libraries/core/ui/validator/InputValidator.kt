/*
 * Base for validators: each one holds a value string and decides through isValid whether a given
 * input passes.
 */
package com.dalvenix.libraries.core.ui.validator

abstract class InputValidator(val value: String) {
    abstract fun isValid(input: String): Boolean
}
