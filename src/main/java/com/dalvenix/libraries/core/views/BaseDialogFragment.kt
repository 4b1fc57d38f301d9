/*
 * Hosts a subclass layout inside a dialog, placed on a frame coloured from black_opac_80, and
 * dismisses the dialog on taps outside that layout. The constructor applies style and
 * cancelability. onCreateView inflates frame_dialog, inflates layoutResId into it, centres it,
 * passes it to onContentViewCreated and then adds it. It also installs the outside-tap handler.
 * The listener properties are looked up again on every read, through delegates that check the host
 * activity and then the parent fragment.
 */
package com.dalvenix.libraries.core.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

abstract class BaseDialogFragment(
    @LayoutRes val layoutResId: Int,
    style: Int = STYLE_NORMAL,
    cancelable: Boolean = true
) : DialogFragment() {

    init {
        // A theme of 0 keeps the default theme for the chosen style; this runs in init so the
        // style is set before the dialog is created.
        setStyle(style, 0)
        isCancelable = cancelable
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Fixed at centre and written into the content's layout params in onCreateView.
     */
    private val gravity: Int = Gravity.CENTER
    /**
     * Null until onCreateView stores the inflated content here, before onContentViewCreated runs.
     */
    private var currentView: View? = null
    /**
     * Checked on every outside tap, together with isCancelable and isVisible.
     */
    var dismissOnTapOutside = true

    protected val transactionDetailsListener:
            TransactionDetailsButtonListener? by TransactionDetailsListenerDelegate(this)
    /**
     * Resolved on each read, so it gives null while the fragment is detached from its activity.
     */
    protected val dismissListener: OnDismissListener? by DismissListenerDelegate(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.ScioneDialog)
    }

    /**
     * Receives the content view before it is added to the frame, so subclasses can bind it there;
     * does nothing by default.
     */
    open fun onContentViewCreated(view: View) {
    }

    fun showSafely(fragmentManager: FragmentManager) {
        // A fragment transaction committed after state is saved throws IllegalStateException, so
        // the call returns without showing anything.
        if (fragmentManager.isStateSaved)
            return
        // The tag is the subclass's simple name; a subclass FooDialog is tagged "FooDialog".
        show(fragmentManager, javaClass.simpleName);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Does nothing while the fragment has no dialog.
        dialog?.window?.attributes?.windowAnimations = R.style.ScioneDialogAnimation

        // The cast requires frame_dialog's root to be a ViewGroup, because the content is added to
        // it below.
        return (inflater.inflate(R.layout.frame_dialog, container, false) as ViewGroup)
            .also {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.black_opac_80
                    )
                )

                // Passing the frame as parent without attaching gives the content layout params of
                // the frame's type, which the gravity check below depends on.
                LayoutInflater.from(it.context).inflate(
                    layoutResId,
                    it,
                    false
                ).apply {
                    // A clickable view consumes its own touches, so taps on the content are
                    // handled there rather than by the frame behind it.
                    isClickable = true
                    isFocusable = true
                    val params = layoutParams
                    // Only FrameLayout and LinearLayout params get the gravity; params of any
                    // other type keep their inflated values.
                    when (params) {
                        is FrameLayout.LayoutParams -> params.gravity = this@BaseDialogFragment.gravity
                        is LinearLayout.LayoutParams -> params.gravity = this@BaseDialogFragment.gravity
                    }
                    layoutParams = params
                    currentView = this
                    onContentViewCreated(this)
                    it.addView(this)
                }

                // Dismisses only while tap-outside is enabled and the dialog is cancelable and still visible.
                it.setFirstTapListener {
                    if (dismissOnTapOutside && isCancelable && isVisible)
                        dismiss()
                }
                // currentView was assigned inside the apply block above, so the non-null assertion
                // holds here.
                currentView!!.onTapped {}
            }
    }
}
