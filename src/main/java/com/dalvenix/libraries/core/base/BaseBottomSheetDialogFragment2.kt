/*
 * Base bottom sheet that places a subclass layout inside a shared container, expands the sheet
 * when shown, logs its screen on resume and can dismiss itself after hiding the keyboard.
 * onCreateView inflates the container, adds the layoutResId content to it and keeps that content
 * in contentLayoutView. dismissDelayed reads the context and window token from contentLayoutView,
 * so it must only run after onCreateView. Confirm dialogs go on the child fragment manager, so
 * they belong to this sheet.
 */
package com.dalvenix.libraries.core.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.SheetExpandOnShowListener
import com.dalvenix.libraries.core.extensions.clearBackground
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseBottomSheetDialogFragment2: BottomSheetDialogFragment() {

    /**
     * lateinit: reading it before onCreateView has run throws.
     */
    private lateinit var contentLayoutView: View

    companion object

    /**
     * The cancel text is always the core negative string, no cancel listener is set, and the icon
     * defaults to the confirm drawable.
     */
    fun showConfirmDialog(
        title: String?,
        confirm: String? = null,
        confirmListener: () -> Unit,
        icon: Int? = R.drawable.ic_confirm_dialog) {

        val dialog = ConfirmDialog.newInstance(
            icon = icon,
            title = title,
            message = null,
            confirm = confirm ?: getString(R.string.core_positive_confirmation),
            cancel = getString(R.string.core_negative_confirmation),
            confirmListener = confirmListener,
            cancelListener = null,
            cancelable = true
        )

        dialog.showSafely(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.bottom_sheet_layout, container, false) as ViewGroup

        // The content is inflated against rootView for its layout params but not attached, then
        // added explicitly as the container's last child.
        contentLayoutView = inflater.inflate(layoutResId, rootView, false)
        rootView.addView(contentLayoutView)

        rootView.clearBackground()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // A null screen name is logged as an empty string.
        Analytics.logFragmentScreen(fragment = this, screenName = analyticsScreenName ?: "")
    }

    open val analyticsScreenName: String? = null

    @get:LayoutRes
    abstract val layoutResId: Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog the superclass builds and only adds a show listener that expands the
        // sheet.
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(SheetExpandOnShowListener(2))
        }
    }

    fun dismissDelayed() {
        // Hides the keyboard, then waits 300 ms before the sheet is dismissed; lifecycleScope cancels both if the
        // lifecycle ends first.
        lifecycleScope.launch {
            // with(contentLayoutView) makes context and windowToken come from the content view's
            // window.
            with(contentLayoutView) {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)

                delay(300)
            }

            dismiss()
        }
    }
}
