/*
 * Wraps a switch from its own layout in a Checkable LinearLayout. Checked state, enabled state and
 * change callbacks on this view all pass straight through to that inner switch, and the view keeps
 * no state of its own.
 */
package com.dalvenix.libraries.biometric

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import com.dalvenix.libraries.biometric.databinding.ViewBiometricSwitchBinding

class BiometricSwitchView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(
    context,
    attrs,
), Checkable {

    private val binding: ViewBiometricSwitchBinding

    init {
        inflate(context, R.layout.view_biometric_switch, this)
        binding = ViewBiometricSwitchBinding.bind(this)

        orientation = VERTICAL
    }

    override fun isChecked(): Boolean = binding.biometricSwitch.isChecked

    override fun setChecked(checked: Boolean) {
        binding.biometricSwitch.isChecked = checked
    }

    override fun toggle() {
        // Going through the isChecked setter makes the toggle reach the inner switch.
        isChecked = !isChecked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The super call alone would leave the child switch enabled.
        binding.biometricSwitch.isEnabled = enabled
    }

    fun setOnCheckedChangeListener(block: (Boolean) -> Unit) {
        // Each call replaces any listener set before.
        binding.biometricSwitch.onCheckedChangeListener = {
            block(it)
        }
    }
}
