/*
 * Wraps a transaction method with a flag that shows the new badge.
 */
package com.dalvenix.libraries.settings.ui

import com.dalvenix.libraries.settings.model.Settings

class TransactionMethodState(val transactionMethod: Settings.TransactionMethod, val isNew: Boolean = false) {
    val promoted = false
}
