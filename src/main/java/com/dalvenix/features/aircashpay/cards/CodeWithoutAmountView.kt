/*
 * Shows a barcode card whose amount the user enters, with an optional description. Focusing or
 * tapping an input switches to edit mode, where only that input is shown, along with back and
 * confirm buttons. Confirm reports the entered money to the `Listener`, or reports a cleared
 * amount. Back reloads the fields from `data`. Both `listener` and `data` are lateinit, so they
 * must be set before `bindData` is called or any button is tapped.
 */
package com.dalvenix.features.aircashpay.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.databinding.ViewCodeWithoutAmountBinding
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.MoneyInputView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeWithoutAmountView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var listener: Listener
    lateinit var data: BarcodeData.WithoutAmount

    val binding: ViewCodeWithoutAmountBinding

    internal var editMode = false
    internal var focusedView: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_code_without_amount, this)
        // Binding runs after the inflate call attaches the layout to this view, because `bind`
        // looks for the child views inside it.
        binding = ViewCodeWithoutAmountBinding.bind(this)

        with(binding.moneyInput) {
            // Only gaining focus enters edit mode. Losing focus does not leave it, since the
            // confirm and back buttons do that.
            focusChangeCallback = { _, hasFocus ->
                if (hasFocus) {
                    setEditMode(this, hasFocus)
                }
            }
            onTapCallback = {
                setEditMode(this, true)
            }

            this.setAccessory(null, MoneyInputView.Position.LEFT)
        }

        with(binding.descriptionInput) {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setEditMode(binding.descriptionInput, true)
                }
            }
        }

        binding.confirmButton.setDebouncedOnTapListener {
            setEditMode(null, false)

            val amount = binding.moneyInput.amount
            val desc = binding.descriptionInput.text
            // The changed description is kept in `data`, so a later back tap restores it rather
            // than the older text.
            if (data.description != desc) data = data.copy(description = desc)
            // An empty amount is reported through `onAmountCleared` with `data` left as it was,
            // apart from the description.
            if (amount != null) {
                listener.onAmountConfirmed(
                    data.copy(
                        money = Money(
                            amount = amount,
                            currencyIsoCode = data.currencyIsoCode
                        )
                    )
                )
            } else {
                listener.onAmountCleared(data)
            }
        }

        binding.backButton.setDebouncedOnTapListener {
            // Back throws away unconfirmed edits by refilling both inputs from `data` and leaving
            // edit mode.
            bindData()
        }
    }

    internal fun bindData() {
        binding.moneyInput.amount = data.money?.amount
        // A null description is shown as empty text.
        binding.descriptionInput.text = data.description ?: ""
        setEditMode(null, false)
    }

    internal fun setEditMode(focusView: View?, editing: Boolean) {
        editMode = editing
        focusedView = focusView

        with(binding) {
            moneyInput.visibility = if (editing) moneyInput.let { if (it == focusView) VISIBLE else GONE } else VISIBLE
            descriptionInput.visibility = if (editing) descriptionInput.let { if (it == focusView) VISIBLE else GONE } else VISIBLE
            feeInfo.visibility = if (editing) GONE else VISIBLE
            payButton.visibility = if (editing) GONE else VISIBLE

            backButton.visibility = if (editing) VISIBLE else GONE
            warningButton.visibility = GONE
            confirmButton.visibility = if (editing) VISIBLE else GONE
            // The button is enabled when the description input is focused or an amount is present.
            // For example, editing the amount with the field empty disables it, while editing the
            // description with no amount enables it. A confirm in that second case leads to
            // `onAmountCleared`.
            confirmButton.isEnabled = !(descriptionInput != focusView && moneyInput.amount == null)
        }

        // The work runs in the activity's lifecycle scope, so it is cancelled if that lifecycle
        // ends first.
        context.findAppCompatActivity().lifecycleScope.launch {
            if (editing) {
                focusView?.requestFocus()
                this@CodeWithoutAmountView.showKeyboardWithDelay(300)
            } else {
                ViewCompat.getWindowInsetsController(this@CodeWithoutAmountView)?.hide(WindowInsetsCompat.Type.ime())
                // Focus is cleared and the system bars are hidden 300 ms after the request to hide
                // the keyboard.
                delay(300)
                binding.descriptionInput.clearFocus()
                binding.moneyInput.clearFocus()
                context.findAppCompatActivity().hideSystemBars()
            }
        }
    }

    interface Listener {
        fun onBarcodeClick(barcodeData: BarcodeData)
        fun onAmountConfirmed(barcodeData: BarcodeData)
        fun onAmountCleared(barcodeData: BarcodeData)
    }

}
