/*
 * Stretches a bottom sheet dialog to full height when it is shown. The standard sheet container
 * gets MATCH_PARENT height, then its behavior is set to expanded, skips the collapsed state and
 * stops dragging.
 */
package com.dalvenix.libraries.core

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FullScreenOnShowListener(
    private val fragment: FullScreenBottomSheetDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as? Dialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            val layoutParams = sheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the params back is what triggers a new layout; changing only the height
            // field would not.
            sheet.layoutParams = layoutParams
        }

        val sheetComponent = with(dialog as? BottomSheetDialog) {
            (this?.behavior)
        }

        sheetComponent?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.skipCollapsed = true
            it.isDraggable = false
        }
    }
}
