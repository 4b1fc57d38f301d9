/*
 * Shows a payment confirmation dialog whose contents travel only through its argument bundle. The
 * companion factories pack twelve string-keyed extras, and onContentViewCreated reads them back by
 * the same keys and binds them to views. Each optional row (subtitle, redirect button, three
 * labeled codes, transaction details) is hidden when its value is missing. Tap handlers look up
 * their listener from the host context or parent fragment, report the tap and dismiss. The
 * transaction-details tap clears dismissOnTapOutside before dismissing, so onDismiss skips the
 * dismiss listener and only the details listener is told.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.LabeledTextView
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import kotlin.properties.ReadOnlyProperty

/**
 * Views are looked up by id after inflation, and every one listed in onContentViewCreated must
 * exist in the layout.
 */
class PaymentSuccessDialog :
    BaseDialogFragment(
        R.layout.wayl_payment_success_dialog
    ) {

    companion object {
        /**
         * The core factory that the other two delegate to. It sets isCancelable directly and
         * stores every value, nulls included, under keys that must match the reads in
         * onContentViewCreated. The redirect URL is stored even with no label, but the button
         * stays hidden without one.
         */
        fun create(
            title: String?,
            @DrawableRes titleIconResId: Int?,
            subtitle: String?,
            redirectLabelText: String?,
            redirectUrl: String?,
            serialNumberCode: String?,
            serialNumberHint: String?,
            code: String?,
            codeHint: String?,
            secondCode: String?,
            secondCodeHint: String?,
            transactionId: String?,
            cancelable: Boolean
        ): PaymentSuccessDialog {
            return PaymentSuccessDialog().apply {
                isCancelable = cancelable
                arguments = bundleOf(
                    "extraTitle" to title,
                    "extraTitleIcon" to titleIconResId,
                    "extraSubtitle" to subtitle,
                    "extraRedirectLabel" to redirectLabelText,
                    "extraSerialNumberCode" to serialNumberCode,
                    "extraSerialNumberHint" to serialNumberHint,
                    "extraCode" to code,
                    "extraCodeHint" to codeHint,
                    "extraSecondCode" to secondCode,
                    "extraSecondCodeHint" to secondCodeHint,
                    "extraTransactionId" to transactionId,
                    "extraRedirectUrl" to redirectUrl
                )
            }
        }

        /**
         * Resolves the title from a string resource at call time, so the resolved string is what
         * the arguments keep. It never sets an icon or a second-code hint, and transactionId is
         * non-null here, so the details row always shows.
         */
        fun createFromResource(
            context: Context,
            @StringRes resId: Int,
            subtitle: String? = null,
            redirectLabelText: String? = null,
            redirectUrl: String? = null,
            serialNumberCode: String? = null,
            serialNumberHint: String? = null,
            code: String? = null,
            codeHint: String? = null,
            secondCode: String? = null,
            transactionId: String,
            cancelable: Boolean = true
        ): PaymentSuccessDialog {
            return create(
                title = context.getString(resId),
                titleIconResId = null,
                subtitle = subtitle,
                redirectLabelText = redirectLabelText,
                redirectUrl = redirectUrl,
                serialNumberCode = serialNumberCode,
                serialNumberHint = serialNumberHint,
                code = code,
                codeHint = codeHint,
                secondCode = secondCode,
                secondCodeHint = null,
                transactionId = transactionId,
                cancelable = cancelable
            )
        }

        /**
         * For dialogs with no codes: all three labeled-code rows end up hidden, and the details
         * row shows only when a transactionId is passed.
         */
        fun createWithDefaults(
            title: String,
            @DrawableRes titleIconResId: Int? = null,
            subtitle: String? = null,
            redirectLabelText: String? = null,
            redirectUrl: String? = null,
            transactionId: String? = null,
            cancelable: Boolean = true
        ): PaymentSuccessDialog {
            return create(
                title = title,
                titleIconResId = titleIconResId,
                subtitle = subtitle,
                redirectLabelText = redirectLabelText,
                redirectUrl = redirectUrl,
                serialNumberCode = null,
                serialNumberHint = null,
                code = null,
                codeHint = null,
                secondCode = null,
                secondCodeHint = null,
                transactionId = transactionId,
                cancelable = cancelable
            )
        }

        /**
         * Empty text and hint stand in for null. The row is hidden when text is null or empty,
         * whatever the hint; for example, text = null with hint = "Serial" gives a GONE row.
         */
        private fun bindLabeledText(
            labeledText: LabeledTextView,
            text: String?,
            hint: String?
        ) {
            labeledText.apply {
                this.text = text ?: ""
                this.hint = hint ?: ""
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    interface RedirectButtonListener {
        fun onRedirect(redirectUrl: String)
    }

    interface ConfirmButtonListener {
        fun onConfirm()
    }

    // Resolved from the host context first, then from the parent fragment
    private val redirectButtonListener: RedirectButtonListener? by ReadOnlyProperty<Any?, RedirectButtonListener?> { _, _ ->
        context as? RedirectButtonListener ?: parentFragment as? RedirectButtonListener
    }
    /**
     * Uses the same lookup as the redirect listener. The lambda runs on each read, so the current
     * context and parent are checked at tap time, and a null result just skips the callback.
     */
    private val confirmButtonListener: ConfirmButtonListener? by ReadOnlyProperty<Any?, ConfirmButtonListener?> { _, _ ->
        context as? ConfirmButtonListener ?: parentFragment as? ConfirmButtonListener
    }

    /**
     * Reads every extra first, then binds views in an order that matters: the code and redirect
     * rows get their visibility before the details row checks them for its margin.
     */
    override fun onContentViewCreated(view: View) {
        val args = arguments
        val title = args?.getString("extraTitle")
        // -1 marks no icon, and the title step skips that value.
        val titleIconResId = args?.getInt("extraTitleIcon", -1)
        val subtitle = args?.getString("extraSubtitle")
        val redirectLabelText = args?.getString("extraRedirectLabel")
        val serialNumberCode = args?.getString("extraSerialNumberCode")
        val serialNumberHint = args?.getString("extraSerialNumberHint")
        val code = args?.getString("extraCode")
        val codeHint = args?.getString("extraCodeHint")
        val secondCode = args?.getString("extraSecondCode")
        val secondCodeHint = args?.getString("extraSecondCodeHint")
        val transactionId = args?.getString("extraTransactionId")
        // Defaults to empty, so onRedirect always receives a non-null string even when no URL was
        // passed.
        val redirectUrl = args?.getString("extraRedirectUrl") ?: ""

        // Every view is required; a missing one fails with the view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        view.apply {
            val btnConfirm = requireChild<TextView>(R.id.wayl_dialog_payment_success_confirm)
            val codeLabeledText =
                requireChild<LabeledTextView>(R.id.wayl_dialog_payment_success_code)
            // Only its presence is checked; the container is not used further.
            requireChild<LinearLayout>(R.id.wayl_dialog_payment_success_content)
            val redirectButton = requireChild<TextView>(R.id.wayl_dialog_payment_success_redirect)
            val secondCodeLabeledText =
                requireChild<LabeledTextView>(R.id.wayl_dialog_payment_success_second_code)
            val serialNumberLabeledText =
                requireChild<LabeledTextView>(R.id.wayl_dialog_payment_success_serial_number)
            val tvSubtitle = requireChild<TextView>(R.id.wayl_dialog_payment_success_subtitle)
            val tvTitle = requireChild<TextView>(R.id.tv_title)
            val tvTransactionDetails =
                requireChild<TextView>(R.id.wayl_dialog_payment_success_transaction_details)

            tvTitle.apply {
                text = title
                // Draws the icon above the title text in the start/end-aware top slot, and the
                // other slots are set to 0.
                titleIconResId?.takeIf { it != -1 }?.let {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, it, 0, 0)
                }
            }

            tvSubtitle.apply {
                visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = subtitle
            }

            redirectButton.apply {
                // The button shows only for a non-empty label; the URL alone does not make it
                // visible.
                visibility = if (redirectLabelText.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = redirectLabelText
                setFirstTapListener {
                    // The listener runs before dismiss, with the URL captured when the view was
                    // bound.
                    redirectButtonListener?.onRedirect(redirectUrl)
                    dismiss()
                }
            }

            bindLabeledText(
                serialNumberLabeledText,
                text = serialNumberCode,
                hint = serialNumberHint
            )
            bindLabeledText(
                codeLabeledText,
                text = code,
                hint = codeHint
            )
            bindLabeledText(
                secondCodeLabeledText,
                text = secondCode,
                hint = secondCodeHint
            )
            tvTransactionDetails.apply {
                // Only null hides the row; an empty transactionId still shows it and is passed on.
                val detailsButtonReady = transactionId != null
                visibility = if (detailsButtonReady) View.VISIBLE else View.GONE
                setFirstTapListener {
                    // Cleared before dismiss so that onDismiss won't notify dismissListener; the
                    // details callback then runs after dismissal has started.
                    dismissOnTapOutside = false
                    dismiss()
                    if (transactionId != null) {
                        transactionDetailsListener?.onDetailsButtonTapped(transactionId)
                    }
                }
                // Relies on the visibility set above. With a code or redirect row shown, the
                // details row gets a 24 dp top margin and keeps its other margins; the cast
                // assumes the parent is a LinearLayout.
                if (codeLabeledText.visibility == View.VISIBLE || redirectButton.visibility == View.VISIBLE) {
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.setMargins(params.leftMargin, 24.dpToPx(), params.rightMargin, params.bottomMargin)
                    layoutParams = params
                }
            }

            // Confirm always dismisses, whether or not a listener is found.
            btnConfirm.setFirstTapListener {
                confirmButtonListener?.onConfirm()
                dismiss()
            }
        }
    }

    /**
     * Notifies the dismiss listener only while [dismissOnTapOutside] is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (dismissOnTapOutside) {
            dismissListener?.onDismiss()
        }
        // Called in every case, so the base dismissal always finishes after the optional callback.
        super.onDismiss(dialog)
    }

    data class Args(
        val title: String? = null,
        @DrawableRes val titleIconResId: Int? = null,
        val subtitle: String? = null,
        val redirectLabelText: String? = null,
        val serialNumberCode: String? = null,
        val serialNumberHint: String? = null,
        val code: String? = null,
        val codeHint: String? = null,
        val secondCode: String? = null,
        val secondCodeHint: String? = null,
        val transactionId: String? = null,
        val redirectUrl: String? = null
    ) {
        companion object
    }
}
