/*
 * Shows a numeric code in a ticker view, grouped with spaces, and can show a bold label that opens
 * a DigitCodeDialog. The first setDigitCode call converts its input digit by digit against a fixed
 * key and stores the result, while later calls store the code as given. Once the view is attached,
 * a task delayed by 300 ms renders the stored code again. Dismissing the dialog through its
 * secondary text reaches listener.onLabelTapped.
 */
package com.dalvenix.libraries.core.views.digitcode

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.PluralsRes
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewDigitCodeBinding
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.extensions.launchAfterDelay
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.extensions.setFontSpan
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class DigitCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var listener: DigitCodeListener? = null

    private val binding: ViewDigitCodeBinding =
        ViewDigitCodeBinding.inflate(LayoutInflater.from(this.context), this)
    private var currentDigitCode: String? = null
    private var countDescription: String = ""

    init {
        binding.tickerView.typeface = resolveFont(R.font.lato_bold)
        // If the view is already attached, the delayed render is scheduled at once. Otherwise a
        // listener removes itself on the first attach and schedules it then, so each construction
        // renders at most once this way.
        if (ViewCompat.isAttachedToWindow(this)) {
            context.launchAfterDelay(300L) {
                currentDigitCode?.run {
                    showFormattedCode(this)
                }
            }
        } else {
            val listener = object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    context.launchAfterDelay(300L) {
                        currentDigitCode?.run {
                            showFormattedCode(this)
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            addOnAttachStateChangeListener(listener)
        }
    }

    private fun showFormattedCode(code: String) {
        // The branches are checked in order. For example, "1234567890" becomes "123 4567 890",
        // eight digits become "1234 5678", nine become "123 456 789", and seven stay as they are.
        val realCode = if (code.length % truncatedCodeLength == 0) {
            val first3 = code.slice(0 until 3)
            val next4 = code.slice(3 until code.length).chunked(4)
            "$first3 ${next4[0]} ${next4[1]}"
        } else if (code.length % 4 == 0) {
            code.chunked(4).joinToString(separator = " ")
        } else if (code.length % 3 == 0) {
            code.chunked(3).joinToString(separator = " ")
        } else {
            code
        }
        binding.tickerView.text = realCode
    }

    fun setDigitCode(digitCode: String, count: Int, @PluralsRes pluralsRes: Int?) {
        // Only the first call converts its input. Later calls display and store the code
        // unchanged.
        if (currentDigitCode == null) {
            // Subtract the key digit by digit (modulo 10) to get the displayed code
            val moduloKey = key.subSequence(0, digitCode.length.takeIf { it <= maxCodeLength } ?: maxCodeLength)
            val x = digitCode.zip(moduloKey)
                .map {
                    (it.first.digitToInt() - it.second.digitToInt()).mod(maxCodeLength)
                }
                .joinToString(separator = "")
            showFormattedCode(x)
            currentDigitCode = x
        } else {
            showFormattedCode(digitCode)
            currentDigitCode = digitCode
        }
        // The delayed render in init formats this stored, displayed code.

        pluralsRes?.run {
            val exitCode = context.getString(R.string.dalvenix_core_exit_code)
            val labelWithBold = SpannableString(context.getString(R.string.dalvenix_core_saved_code_label))
            // The exit-code text is located inside the label so the bold style and font spans
            // cover only that substring.
            val start = labelWithBold.indexOf(exitCode)
            val length = exitCode.length
            labelWithBold.setBoldSpan(start, length)
            labelWithBold.setFontSpan(start, length, resolveFont(R.font.lato_bold))
            binding.textView.apply {
                isVisible = true
                text = labelWithBold
                setDebouncedOnTapListener {

                    // A new dialog is built on each tap. It reads countDescription at tap time, so
                    // it picks up the value assigned after this listener is set.
                    DigitCodeDialog().also {
                        it.isCancelable = true
                        it.onDismiss = {
                            listener?.onLabelTapped()
                        }
                        it.digitCode = countDescription
                        it.showSafely(context.findAppCompatActivity().supportFragmentManager)
                    }
                }
            }
            // Count is both the quantity that picks the plural form and its format argument.
            countDescription = resources.getQuantityString(this, count, count)
        }
    }

    interface DigitCodeListener {
        fun onLabelTapped()
    }

    private companion object {

        private val key = "2454784542"
        private const val truncatedCodeLength = 10
        private const val maxCodeLength = 10
    }
}
