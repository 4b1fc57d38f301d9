/*
 * Offers manual entry of a card code inside a card-styled container and fades itself in and out.
 * Taps on the scan and add buttons go to the listener. The add button stays enabled only while the
 * input holds non-blank text.
 */
package com.dalvenix.features.loyalty.scan

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.cardview.widget.CardView
import com.dalvenix.features.loyalty.R
import com.dalvenix.features.loyalty.databinding.ViewAddCardManuallyBinding
import com.dalvenix.libraries.core.LoaderView
import com.dalvenix.libraries.core.views.onTapped

internal class ManuallyAddCardView(context: Context) :
    CardView(context, null), LoaderView {

    val binding = ViewAddCardManuallyBinding.inflate(LayoutInflater.from(context), this)
    var listener: Listener? = null

    init {
        setBackgroundResource(R.drawable.card_background)
        // Animates layout changes of the child views, such as views appearing or disappearing.
        setLayoutTransition(LayoutTransition())

        binding.scanButton.onTapped { listener?.onScanClicked() }

        binding.codeInput.doAfterTextChanged { text ->
            binding.addButton.isEnabled = !text.isNullOrBlank()
        }

        // The text is passed exactly as typed, without trimming, and the tap does nothing while no
        // listener is set.
        binding.addButton.onTapped { listener?.onAddCard(binding.codeInput.text.toString()) }
    }

    /**
     * Shows the manual entry, fading it in.
     */
    fun showWithAnimation() {
        // Alpha drops to zero before the view becomes visible, so it never appears fully opaque
        // before the fade starts.
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).start()
    }

    /**
     * Fades the manual entry out, hides it, then runs [onHidden].
     */
    fun hideWithAnimation(onHidden: () -> Unit) {
        animate().alpha(0f).withEndAction {
            visibility = GONE
            // Full alpha is restored after hiding, so the view is opaque if it is later shown
            // without showWithAnimation.
            alpha = 1f
            onHidden()
        }.start()
    }

    interface Listener {
        fun onScanClicked()
        fun onAddCard(code: String)
    }
}
