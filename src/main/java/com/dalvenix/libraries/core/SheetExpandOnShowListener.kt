/*
 * Switches a bottom sheet to expanded with collapsing skipped once it is shown. It reaches the
 * behavior either through the dialog's own property or through the design_bottom_sheet view. A
 * dialog that is not a BottomSheetDialog, or that lacks that view, is left alone.
 */
package com.dalvenix.libraries.core

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Expands the bottom sheet once shown; variant selects how the sheet behavior is obtained
class SheetExpandOnShowListener(private val variant: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val sheetDialog = dialog as? BottomSheetDialog
        // Variant 0 uses the dialog's behavior, 2 looks up the sheet as a plain View, and every
        // other value, such as 1, looks it up as a FrameLayout.
        when (variant) {
            0 -> {
                val sheetComponent = with(sheetDialog) {
                    (this?.behavior)
                }

                sheetComponent?.let {
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                    it.skipCollapsed = true
                }
            }

            2 -> {
                sheetDialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }

            else -> {
                sheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Here skipCollapsed is assigned before the state is set, the reverse of the other branches.
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
