/*
 * Full-screen informational bottom sheet with a title, a content layout, a message and a confirm
 * button that dismisses it. newInstance packs the title, content layout and message resource ids
 * into the arguments, onCreateView inflates the content layout into its container, and
 * onViewCreated fills the title and the message view inside that content. onDismissCallback runs
 * after each dismissal.
 */
package com.dalvenix.libraries.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dalvenix.libraries.core.databinding.BottomSheetInfoBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

class InfoBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * A new plain instance per fragment object, not taken from a ViewModelProvider, so it does not
     * survive recreation.
     */
    private val fragmentViewModel = BaseViewModel()
    private lateinit var binding: BottomSheetInfoBinding

    var onDismissCallback: (() -> Unit)? = null
    override val layoutResId = R.layout.bottom_sheet_info
    override val viewModel: BaseViewModel
        get() = fragmentViewModel

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Full screen bottom-sheet
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupFullScreen()
    }

    private fun dismissSheet() = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If super yields no view, binding stays uninitialized and null is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        binding = BottomSheetInfoBinding.bind(view)

        // The content layout is attached to contentContainer; it must contain message_view for the
        // text lookups below to find anything.
        arguments?.takeIf { it.containsKey(EXTRA_CONTENT) }?.apply {
            inflater.inflate(getInt(EXTRA_CONTENT), binding.contentContainer, true)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setFirstTapListener { dismissSheet() }

        // getInt gives 0 for a missing key and is never null, so setText always runs; newInstance
        // always supplies a title.
        arguments?.getInt(EXTRA_TITLE)
            ?.let { binding.titleView.setText(it) }

        // content text resource
        arguments?.getInt(EXTRA_TEXT)
            ?.takeIf { it != 0 }
            ?.let {
                binding.contentContainer.findViewById<TextView>(R.id.message_view)?.setText(it)
            }

        // or simple content text
        arguments?.getString(EXTRA_MESSAGE)
            ?.let {
                binding.contentContainer.findViewById<TextView>(R.id.message_view)?.setText(it)
            }
    }

    companion object {
        private const val EXTRA_TITLE = "extraTitle"
        private const val EXTRA_CONTENT = "extraContent"
        private const val EXTRA_TEXT = "extraText"
        private const val EXTRA_MESSAGE = "extraMessage"

        /**
         * Builds the sheet from a title and a message resource, using the text content layout for
         * the body.
         */
        fun newInstance(
            @StringRes titleResId: Int,
            @StringRes messageResId: Int
        ) =
            InfoBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_TITLE to titleResId,
                    // content layout holding the message view
                    EXTRA_CONTENT to R.layout.bottom_sheet_info_text_content,
                    EXTRA_TEXT to messageResId
                )

                // The callback is not stored in the arguments, so callers set it afterwards and a
                // recreated fragment has none.
                onDismissCallback = null
            }
    }
}
