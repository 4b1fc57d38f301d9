/*
 * A bottom sheet that shows a title and a scrollable description from its arguments and is
 * dismissed by an accept button. Views are looked up by ID in onViewCreated. onCreate switches the
 * sheet to full screen.
 */
package com.dalvenix.features.services.coupons.info

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

class CouponInfoBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    override val layoutResId: Int = R.layout.dialog_bottom_sheet_coupon_info
    override val viewModel: BaseViewModel = BaseViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are looked up in order; the first missing one is reported
        val acceptButton = ViewBindings.findChildViewById<TextView>(view, R.id.accept_button)
            ?: throw missingView(view, R.id.accept_button)
        val descriptionTextView = ViewBindings.findChildViewById<TextView>(view, R.id.description_text_view)
            ?: throw missingView(view, R.id.description_text_view)
        val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.title_textview)
            ?: throw missingView(view, R.id.title_textview)

        // Missing arguments or keys become empty strings, so the sheet shows blank text rather
        // than failing.
        val title = arguments?.getString(EXTRA_TITLE).orEmpty()
        val description = arguments?.getString(EXTRA_DESCRIPTION).orEmpty()

        titleTextView.text = title
        descriptionTextView.apply {
            text = description
            // This lets the description view scroll its own text when the text is taller than the
            // view.
            movementMethod = ScrollingMovementMethod()
        }

        acceptButton.setFirstTapListener { dismiss() }
    }

    /**
     * The message uses the full resource name, in the form package:id/name, to identify which view
     * is absent.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    data class Args(
        val title: String?,
        val description: String?
    ) {
        companion object
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
    }

    companion object {
        /**
         * These are the bundle keys read in onViewCreated; each value is read as a string.
         */
        const val EXTRA_TITLE = "extraTitle"
        const val EXTRA_DESCRIPTION = "extraDescription"
    }
}
