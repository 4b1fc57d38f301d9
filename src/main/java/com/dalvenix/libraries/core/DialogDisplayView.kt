/*
 * Contract for views that can show either a configurable two-button dialog or a plain alert with
 * one confirm action.
 */
package com.dalvenix.libraries.core

import androidx.annotation.DrawableRes

interface DialogDisplayView {
    /**
     * Only title, message and onPositiveClick lack defaults, so callers must pass them, even as
     * null.
     */
    fun showDialog(
        @DrawableRes iconResId: Int? = null,
        title: String?,
        message: String?,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = true
    )
    fun showAlert(
        title: String?,
        message: String? = null,
        onConfirm: (() -> Unit)? = null
    )
}
