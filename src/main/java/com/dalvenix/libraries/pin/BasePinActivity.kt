/*
 * Runs the shared PIN entry screen from one fixed layout with a toolbar, a circle display and a
 * keypad. Digit key taps go to the subclass's BasePinViewModel. The clear key steps the circle
 * display back by one. The view model's title and clear events update the toolbar and reset the
 * circles.
 */
package com.dalvenix.libraries.pin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.pin.databinding.ActivityPinBinding

abstract class BasePinActivity : BaseActivity() {
    /**
     * This is final so every subclass inflates the layout that the binding properties below read
     * from.
     */
    final override fun getLayoutResId(): Int = R.layout.activity_pin

    val binding: ActivityPinBinding by viewBinding(ActivityPinBinding::bind)

    val rootView: View by lazy { binding.pinLayout }

    val pinErrorLabelView: TextView by lazy { binding.pinErrorLabel }

    val biometricButtonView: View by lazy { binding.pinKeyboard.pinKeyBiometric }

    abstract fun hasBackButton(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasBackButton()) {
            // isInvisible hides the back button but keeps its space, so the toolbar layout does
            // not shift.
            binding.appToolbar.backButton.isInvisible = true
        }
        binding.pinKeyboard.apply {
            // Each key's own text is sent as the digit. The cast works because viewModel returns
            // getPinViewModel().
            listOf(
                pinKey1, pinKey2, pinKey3, pinKey4, pinKey5, pinKey6, pinKey7, pinKey8, pinKey9,
                pinKey0
            ).forEach { key ->
                key.setOnClickListener {
                    (viewModel as BasePinViewModel).onDigitEntered(key.text.toString())
                }
            }

            pinKeyClear.setOnClickListener {
                // An index of -1 means no circle is filled, so clearing does nothing. For example,
                // index 2 becomes 1, and circle 2 gets the empty frame again.
                if (binding.pinDisplay.selectedIndex >= 0) {
                    binding.pinDisplay.selectedIndex -= 1
                    binding.pinDisplay.circles[binding.pinDisplay.selectedIndex + 1].setImageResource(R.drawable.circle_frame)
                }
            }
        }

        getPinViewModel().run {
            titleResource.observe(
                this@BasePinActivity,
                Observer { resID -> binding.appToolbar.setTitle(resID) })
            // This resets every circle and the index to -1, the same empty state PinCirclesView
            // starts in.
            clearPinEvent.observe(this@BasePinActivity, {
                binding.pinDisplay.circles.forEach {
                    it.setImageResource(R.drawable.circle_frame)
                }
                binding.pinDisplay.selectedIndex = -1
            })
        }
    }

    final override val toolbar: AppToolbar
        get() = binding.appToolbar

    /**
     * The getter is final, so the base class always gets the subclass's PIN view model.
     */
    final override val viewModel: BaseViewModel
        get() = getPinViewModel()

    abstract fun getPinViewModel(): BasePinViewModel
}
