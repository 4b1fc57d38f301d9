/*
 * Hosts the screen for setting or changing a card PIN on top of the shared PIN activity, with a
 * view model built from the launch intent's extras. The view model's events drive the screen: a
 * success event shows either a full-screen confirmation overlay or a success dialog, and a
 * mismatch event shows an error label. The dialog reports its dismissal through the Listener
 * interface, which this activity implements by finishing.
 */
package com.dalvenix.libraries.cardactions.pin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.dalvenix.libraries.cardactions.R
import com.dalvenix.libraries.cardactions.databinding.ActivityChangePinConfirmationBinding
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.pin.BasePinActivity
import com.dalvenix.libraries.pin.BasePinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChangeCardPinActivity : BasePinActivity(), ChangeCardPinSuccessDialog.Listener {

    companion object {
        /**
         * The card id, PIN and full-screen flag are stored under the keys that the view model
         * factory below reads back. A null PIN is read back as an empty string.
         */
        fun createIntent(context: Context, cardId: String, pin: String?, isFullScreen: Boolean) =
            Intent(context, ChangeCardPinActivity::class.java).apply {
                putExtra("extraCardId", cardId)
                putExtra("extraPin", pin)
                putExtra("extraFullScreen", isFullScreen)
            }
    }

    override fun hasBackButton() = true

    private val changeCardPinViewModel: ChangeCardPinViewModel by viewModel {
        // Missing extras become an empty string or false, so the view model always receives three
        // non-null values, in the order PIN, card id, full-screen flag.
        parametersOf(
            intent.getStringExtra("extraPin").orEmpty(),
            intent.getStringExtra("extraCardId").orEmpty(),
            intent.getBooleanExtra("extraFullScreen", false),
        )
    }

    override fun getPinViewModel(): BasePinViewModel = changeCardPinViewModel

    override fun onSuccessDismissed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // INVISIBLE hides the biometric button but keeps the space it takes in the layout.
        biometricButtonView.visibility = View.INVISIBLE

        // Events are collected from CREATED so they still arrive while the screen is stopped; the
        // success UI itself waits for STARTED below.
        changeCardPinViewModel.events.collectWithLifecycle(this, minActiveState = Lifecycle.State.CREATED) {
            when (it) {
                is ChangePinEvent.ChangePinSuccess -> {
                    // The flag lets the block act only on its first run, so a later run for the
                    // same event does not add the overlay or dialog a second time.
                    var shown = false
                    launchRepeatingOnState(Lifecycle.State.STARTED) {
                    if (shown) return@launchRepeatingOnState
                    shown = true
                    // In full-screen mode, the confirmation layout is stretched to fill the root
                    // and added on top of the PIN content, and its button closes the activity.
                    if (it.isFullScreen) {
                        val pinSuccessfullyChangedBinding = ActivityChangePinConfirmationBinding.inflate(layoutInflater)

                        pinSuccessfullyChangedBinding.root.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )

                            pinSuccessfullyChangedBinding.startUsingButton.onTapped {
                                finish()
                            }
                        }
                        (rootView as ViewGroup).addView(pinSuccessfullyChangedBinding.root)
                    } else {
                        // A null or empty old PIN means a PIN was added, so the "added" message is
                        // shown; otherwise the "changed" message is shown.
                        when (it.oldPin.isNullOrEmpty()) {
                            true -> ChangeCardPinSuccessDialog.newInstance(R.string.pin_was_added_successfully)
                                .showSafely(supportFragmentManager)
                            false -> ChangeCardPinSuccessDialog.newInstance(R.string.pin_has_been_changed_successfully)
                                .showSafely(supportFragmentManager)
                        }
                    }
                    }
                }
                ChangePinEvent.PinNotTheSame -> pinErrorLabelView.apply {
                    setText(R.string.pins_do_not_match)
                    isVisible = true
                }
                else -> Unit
            }
        }

        // The title is set after the event collector is registered.
        changeCardPinViewModel.titleResource.value = R.string.create_a_unique_4digit_pin_for_your_card
    }
}
