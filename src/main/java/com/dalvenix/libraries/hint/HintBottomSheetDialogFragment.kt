/*
 * Full-screen bottom sheet that shows a title, an image and a vertical list of bullet rows, all
 * read from its arguments bundle. onViewCreated reads the three keys, with defaults for any that
 * are missing, and binds them to the views. It adds one HintBulletView per bullet into the
 * container. The confirm button dismisses the sheet, and onDismiss then tells whichever Listener
 * the context or parent fragment provides.
 */
package com.dalvenix.libraries.hint

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.hint.databinding.BottomSheetHintBinding
import com.bumptech.glide.Glide
import kotlin.properties.ReadOnlyProperty

class HintBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment() {
    override val layoutResId: Int = R.layout.bottom_sheet_hint
    override val viewModel = BaseViewModel()

    // Resolved on every access: the hosting context first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        val title = arguments?.getString(HINT_KEY_TITLE)
        // A missing image falls back to Image.Empty, and missing bullets become an empty list, so
        // no rows are added.
        val image =
            arguments?.getParcelable<Image>(HINT_KEY_IMAGE) ?: Image.Empty
        val hintBullets =
            arguments?.getParcelableArrayList<HintBullet>(HINT_KEY_INFO_BULLETS) ?: ArrayList()
        with(BottomSheetHintBinding.bind(view)) {
            titleText.text = title
            Glide
                .with(icon)
                .run {
                    // When toRequestBuilder yields null, the safe call skips loading and the icon
                    // is left as it is.
                    toRequestBuilder(image)
                }?.into(icon)
            val margin = dpToPx(16)
            hintBullets.forEachIndexed { index, bullet ->
                container.addView(HintBulletView(container.context).apply {
                    // The bullet's size is in dp, 32 by default, and is converted to pixels here.
                    setIconSize(dpToPx(bullet.size))
                    icon = bullet.icon
                    content = bullet.content
                    setContentTextAppearance(R.style.TextAppearance_Body1)
                    layoutParams = LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    ).apply {
                        // Only rows after the first get a top margin, so three bullets get two
                        // 16dp gaps and no space above the first row.
                        if (index != 0) {
                            topMargin = margin
                        }
                    }
                })
            }
            // Dismissing leads to onDismiss, which notifies the listener.
            confirmButton.setFirstTapListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is looked up at dismissal and is null when neither the context nor the
        // parent fragment implements Listener.
        listener?.onDismissed()
    }

    data class Args(
        val title: String? = null,
        val image: Image? = Image.Empty,
        val hintBullets: List<HintBullet>? = emptyList(),
    )

    interface Listener {
        fun onDismissed()
    }

    companion object {
        /**
         * These keys must match the ones used when the arguments bundle is built, or the defaults
         * above apply.
         */
        private const val HINT_KEY_TITLE = "extraTitle"
        private const val HINT_KEY_IMAGE = "extraImage"
        private const val HINT_KEY_INFO_BULLETS = "extraInfoBullets"
    }
}
