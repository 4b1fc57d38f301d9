/*
 * Base for bottom-sheet fragments that open full screen: onCreate calls setupFullScreen,
 * onCreateDialog attaches a FullScreenOnShowListener to the dialog, and onDestroyView runs an
 * optional dismiss callback. All three overrides are final, so subclasses keep this setup.
 */
package com.dalvenix.libraries.core

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class FullScreenBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    var onDismissCallback: (() -> Unit)? = null

    /**
     * Full screen bottom-sheet
     */
    @CallSuper
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException if the parent dialog is not a BottomSheetDialog.
        val bottomSheetDialogRef = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val onShowListener = FullScreenOnShowListener(this)
        bottomSheetDialogRef.setOnShowListener(onShowListener)
        return bottomSheetDialogRef
    }

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupFullScreen()
    }

    /**
     * Runs the onDismissCallback for this fragment before it completes destroying it's view.
     */
    @CallSuper
    final override fun onDestroyView() {
        // Runs whenever the view is destroyed, not only on user dismissal, and before super tears
        // the view down.
        onDismissCallback?.invoke()
        super.onDestroyView()
    }
}
