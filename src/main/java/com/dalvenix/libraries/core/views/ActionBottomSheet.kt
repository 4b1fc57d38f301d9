/*
 * Shows a bottom sheet dialog whose title, message and up to two buttons all come from its
 * arguments Bundle, and reports which button was tapped as a fragment result. Callers fill
 * Builder.bundle using the BundleOptions keys. Builder.show then stamps the request key, creates
 * the sheet and attaches the bundle as its arguments. onViewCreated reads those arguments back
 * through the ARGUMENT_KEY aliases. A button tap sends that button's action code under
 * ResultOptions.ACTION_CODE and then dismisses the sheet.
 */
package com.dalvenix.libraries.core.views

import android.graphics.Color
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.databinding.BottomSheetActionBinding
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass
import kotlin.jvm.java

class ActionBottomSheet : BaseBottomSheetDialogFragment2() {

    override val layoutResId: Int = R.layout.bottom_sheet_action

    /**
     * Binds from the child view with id root rather than from the fragment's whole view.
     */
    private val binding: BottomSheetActionBinding by viewBinding(BottomSheetActionBinding::bind, R.id.root)

    /**
     * Each part of the layout is shown only when its string argument is present. Absent keys read
     * as null, so those views keep the visibility the layout gives them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {

            val title = requireArguments().getString(ARGUMENT_KEY_TITLE)
            val message = requireArguments().getString(ARGUMENT_KEY_MESSAGE)
            val positiveButton = requireArguments().getString(ARGUMENT_KEY_POSITIVE_BUTTON)
            val negativeButton = requireArguments().getString(ARGUMENT_KEY_NEGATIVE_BUTTON)
            // A missing autolink key reads as false, so plain text is the default.
            val autolink = requireArguments().getBoolean(ARGUMENT_KEY_AUTOLINK)

            title?.let {
                this.title.isVisible = true
                this.title.text = it
            }

            message?.let {
                this.message.isVisible = true
                // The link mask is set before the text, so URLs in the message become links when
                // the text is applied.
                if (autolink) this.message.autoLinkMask = Linkify.WEB_URLS
                this.message.text = message
            }

            positiveButton?.let {
                this.positiveButton.isVisible = true
                this.positiveButton.text = it
            }
            negativeButton?.let {
                this.negativeButton.isVisible = true
                this.negativeButton.text = it
            }
            // Ties the button frame to the scroll view through attachStickyFooter, with black as
            // its colour argument.
            this.scrollView.attachStickyFooter(Color.BLACK, this.buttonFrame)
        }

        binding.run {
            positiveButton.setDebouncedOnTapListener {
                // A missing action key reads as 0, so a button with no configured action reports
                // 0.
                val positiveAction =
                    requireArguments().getInt(ARGUMENT_KEY_POSITIVE_BUTTON_ACTION)
                Bundle().apply {
                    putInt(ResultOptions.ACTION_CODE, positiveAction)
                    // The result is published only when a request key is in the arguments. The
                    // sheet is dismissed either way.
                    requireArguments().getString(ARGUMENT_REQUEST_CODE)?.let { requestCode ->
                        setFragmentResult(requestCode, this)
                    }
                }
                dismissDelayed()
            }
            negativeButton.setDebouncedOnTapListener {
                val negativeAction =
                    requireArguments().getInt(ARGUMENT_KEY_NEGATIVE_BUTTON_ACTION)
                Bundle().apply {
                    putInt(ResultOptions.ACTION_CODE, negativeAction)
                    requireArguments().getString(ARGUMENT_REQUEST_CODE)?.let { requestCode ->
                        setFragmentResult(requestCode, this)
                    }
                }
                dismissDelayed()
            }
        }
    }

    /**
     * Takes the concrete sheet class, so subclasses can be shown too. Because show creates that
     * class by reflection, it needs a public no-argument constructor.
     */
    class Builder constructor(private val kClass: KClass<out ActionBottomSheet>) {
        val bundle: Bundle = Bundle()

        /**
         * This always writes the fixed request key and replaces any REQUEST_CODE the caller put in
         * the bundle, so result listeners must register for that key.
         */
        fun show(fragmentManager: FragmentManager) {
            // The chosen button's action is delivered as a fragment result under this request key
            bundle.putString(ARGUMENT_REQUEST_CODE, "requestKeyAction")
            val action = kClass.java.newInstance()
            action.arguments = bundle
            action.show(fragmentManager, TAG)
        }
    }

    /**
     * Key under which the result bundle carries the tapped button's action code.
     */
    class ResultOptions {
        companion object {
            const val ACTION_CODE: String = "actionBottomSheet_key_action_code"
        }
    }

    /**
     * Argument keys that callers put into Builder.bundle. The companion's ARGUMENT_KEY constants
     * are the same strings under other names.
     */
    class BundleOptions {
        companion object {
            const val TITLE: String = "actionBottomSheet_key_title"
            const val MESSAGE: String = "actionBottomSheet_key_message"
            const val POSITIVE_BUTTON: String = "actionBottomSheet_key_positive_button"
            const val NEGATIVE_BUTTON: String = "actionBottomSheet_key_negative_button"
            const val POSITIVE_BUTTON_ACTION: String =
                "actionBottomSheet_key_positive_button_action"
            const val NEGATIVE_BUTTON_ACTION: String =
                "actionBottomSheet_key_negative_button_action"
            const val REQUEST_CODE: String = "registrationBottomSheet_key_request_code"
            const val AUTOLINK: String = "actionBottomSheet_key_autolink"
        }
    }

    companion object {
        /**
         * Fragment tag used by Builder.show when adding the sheet.
         */
        private const val TAG = "tag_action_bottom_sheet"
        const val ARGUMENT_KEY_TITLE = BundleOptions.TITLE
        const val ARGUMENT_KEY_MESSAGE = BundleOptions.MESSAGE
        const val ARGUMENT_KEY_POSITIVE_BUTTON = BundleOptions.POSITIVE_BUTTON
        const val ARGUMENT_KEY_NEGATIVE_BUTTON = BundleOptions.NEGATIVE_BUTTON
        const val ARGUMENT_KEY_POSITIVE_BUTTON_ACTION = BundleOptions.POSITIVE_BUTTON_ACTION
        const val ARGUMENT_KEY_NEGATIVE_BUTTON_ACTION = BundleOptions.NEGATIVE_BUTTON_ACTION
        const val ARGUMENT_REQUEST_CODE = BundleOptions.REQUEST_CODE
        const val ARGUMENT_KEY_AUTOLINK = BundleOptions.AUTOLINK
    }
}
