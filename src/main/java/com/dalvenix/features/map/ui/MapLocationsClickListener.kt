/*
 * Handles clicks for several unrelated screens. The integer given at construction picks one branch
 * of onClick, and that branch casts the stored target to the type it expects and acts on it. If
 * the target has the wrong type, a ClassCastException is thrown at click time, not at
 * construction. The branches share no state, and each touches only its own target and that
 * target's binding or view model.
 */
package com.dalvenix.features.map.ui

import android.view.View
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.affiliate.AffiliateContactView
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.Switch
import com.dalvenix.libraries.core.ui.fab.StatefulFloatingActionButton
import com.dalvenix.libraries.locations.LocationDialog
import com.dalvenix.libraries.onboarding.setpin.SetPinFragment
import com.dalvenix.libraries.onboarding.success.OnboardingSuccessFragment
import com.dalvenix.libraries.pin.BasePinActivity
import com.dalvenix.libraries.pin.PinCirclesView
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * Click listener shared by several screens; [kind] selects which action is run on [target].
 */
class MapLocationsClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View){
        val target = target
        // Kinds 0 to 7 have their own branches, and any other value falls to the last branch.
        when (kind) {
            0 -> {
                (target as BaseMapLocationsActivity<*>).apply {
                    // Nothing happens unless a cluster item is selected and its first component is
                    // a non-null DalvenixClusterItem, which is then destructured into id and
                    // position.
                    viewModel.selectedClusterItem?.let { (cluster, _) ->
                        val (id, position) = cluster as DalvenixClusterItem? ?: return@apply

                        val locationDetails = viewModel.locationDetailsCache[id]
                        // A cache miss is logged instead of thrown, and no event is emitted.
                        if (locationDetails == null) {
                            Logger.logException(Exception("No location with id $id found!"))
                            return@apply
                        }

                        viewModel.emitEvent(MapLocationsEvent.OpenLocationInAnotherApp(locationDetails, position))
                    }
                }
            }
            1 -> {
                // Only the WaitingAndRegistration subtype is accepted, and a null onTap makes the
                // click do nothing.
                val args = target as AffiliateContactView.Args
                (args as AffiliateContactView.Args.WaitingAndRegistration).onTap?.invoke(args.phoneNumber)
            }
            2 -> {
                (target as Switch).toggle()
            }
            3 -> {
                (target as LocationDialog).dismiss()
            }
            4 -> {
                (target as SetPinFragment).run {
                    val model = pinViewModel
                    // Null text becomes an empty string, and the pin is stored on the view model
                    // before it is submitted with the phone number and checkbox state.
                    val currentPin = binding.etPin.text?.toString().orEmpty()
                    val isChecked = binding.checkbox.isChecked
                    model.currentPin = currentPin
                    model.submitPin(currentPin, phoneNumber, isChecked)
                }
            }
            5 -> {
                (target as BasePinActivity<*>).apply {
                    // Clears the most recently filled pin circle
                    val circles: PinCirclesView = binding.circles
                    val index = circles.currentIndex
                    // -1 means no circle is filled; for example, index 2 moves currentIndex to 1
                    // and resets dots[2].
                    if (index != -1) {
                        circles.currentIndex = index - 1
                        circles.dots[index].setImageResource(2131230978)
                    }
                    // This runs even when no circle was filled.
                    viewModel.clearCurrentPin()
                }
            }
            6 -> {
                (target as MaterialDatePicker<*>).run {
                    y1.isEnabled = (target as MaterialDatePicker<*>).b1().T0()

                    w1.toggle()
                    // Switches between calendar and text input
                    l1 = if (l1 != MaterialDatePicker.INPUT_MODE_TEXT) {
                        // Any mode other than text becomes text, so calendar and any other value
                        // both switch to text.
                        MaterialDatePicker.INPUT_MODE_TEXT
                    } else {
                        MaterialDatePicker.INPUT_MODE_CALENDAR
                    }
                    (target as MaterialDatePicker<*>).f1(w1)
                    (target as MaterialDatePicker<*>).e1()
                }
            }
            7 -> {
                (target as StatefulFloatingActionButton).run {
                    // Clicks are ignored while the button is in the success or error state, and
                    // are otherwise forwarded to its own listener, if one is set, with the same
                    // view.
                    if (currentState == R.id.tag_state_success || currentState == R.id.tag_state_error) {
                        return
                    }

                    clickListener?.onClick(view)
                }
            }
            else -> {
                (target as OnboardingSuccessFragment).run {
                    // Nothing happens if the fragment has no activity; otherwise this activity and
                    // those below it with the same affinity are finished before the home intent
                    // starts.
                    activity?.apply {
                        finishAffinity()
                        startActivity(Actions.createHomeIntent(this, null))
                    }
                }
            }
        }
    }
}
