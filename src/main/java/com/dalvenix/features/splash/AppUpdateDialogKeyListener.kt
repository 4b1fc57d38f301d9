/*
 * Handles the back key for the app update dialogs. Type 0 closes the optional update dialog and
 * reports "later" to its listener. Any other type closes the mandatory dialog and reports a
 * dismissal.
 */
package com.dalvenix.features.splash

import android.content.DialogInterface
import android.view.KeyEvent
import com.dalvenix.libraries.core.views.BaseDialogFragment

class AppUpdateDialogKeyListener(
    private val fragment: BaseDialogFragment,
    private val type: Int
) : DialogInterface.OnKeyListener {

    companion object {
        /**
         * Type value for the optional update dialog. Every other value is handled as the mandatory
         * dialog.
         */
        private const val AVAILABLE = 0
    }

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        return when (type) {
            AVAILABLE -> {
                // With type 0, the fragment must be an AppUpdateAvailableDialog, or this cast
                // throws ClassCastException.
                val dialogFragment = (fragment as AppUpdateAvailableDialog)
                var consumed = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogFragment.dismiss()
                    dialogFragment.listener?.onLater()
                    consumed = true
                }

                // Returning false for keys other than back leaves them to the dialog's default
                // handling.
                consumed
            }
            // Any other type is the mandatory update dialog
            else -> {
                val dialogFragment = (fragment as AppUpdateMandatoryDialog)
                var consumed = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogFragment.dismiss()
                    dialogFragment.listener?.onDismiss()
                    consumed = true
                }

                consumed
            }
        }
    }
}
