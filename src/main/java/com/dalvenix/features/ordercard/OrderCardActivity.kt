/*
 * Shows an order-card screen whose message, icon, button and intro steps follow the user's
 * verification status, which the view model delivers through verificationStatusEvent to setUp.
 * onResume asks the view model to refresh that status unless the no-permissions card is showing,
 * so the screen is rebuilt each time it returns to the foreground. Confirming identity needs
 * camera and audio permissions, and the delegate either repeats the button tap once they are
 * granted or switches the screen to its rejected layout. Ordering from a verified status opens the
 * address screen. An OK result from that screen opens the in-progress screen and finishes this one
 * with OK.
 */
package com.dalvenix.features.ordercard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.ordercard.databinding.ActivityOrderCardBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.permissions.PermissionsDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderCardActivity : BaseActivity() {

    private val binding by viewBinding(ActivityOrderCardBinding::bind)

    companion object {}

    override fun getLayoutResId(): Int = R.layout.activity_order_card

    override val toolbar: AppToolbar get() = binding.toolbar

    override val viewModel: OrderCardViewModel by viewModel()

    /**
     * The granted callback calls performClick on the continue button, so the tap runs again
     * through the listener that setUp last attached, this time with permissions held.
     */
    private val permissionsDelegate = PermissionsDelegate(this,
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
        { binding.continueButton.performClick() }, { onPermissionsRejected() })

    /**
     * The secondary message, button and intro steps are made INVISIBLE rather than GONE, so they
     * keep their space in the layout while the rationale card is shown.
     */
    private fun onPermissionsRejected() {
        with(binding.mainMessage) {
            text = getString(R.string.order_card_not_verified_title)
            setTypeface(typeface, Typeface.NORMAL)
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cards, 0, 0)
        }
        binding.secondaryMessage.visibility = View.INVISIBLE
        binding.continueButton.visibility = View.INVISIBLE
        binding.introSteps.root.visibility = View.INVISIBLE

        binding.noPermissionsCardView.show(binding.rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The card's dismiss action hides it again, and because the card is then no longer
        // visible, the next onResume refreshes the status.
        PrimingRationaleView.setup(binding.noPermissionsCardView, this) {
            binding.noPermissionsCardView.hide(binding.rootView)
        }
        // Null events are ignored, so the screen keeps its last layout.
        viewModel.verificationStatusEvent.observe(this) { it?.let(::setUp) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only request code 52666 goes to the delegate, which re-checks the grants and calls one
        // of its two callbacks; any other code goes to the base class.
        if (requestCode == 52666) {
            permissionsDelegate.checkAndDispatch()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each handled branch sets the same group of views again (text, typeface, top drawable,
     * visibilities and rationale card), because the views are reused between status updates. The
     * Other and VerifiedCountry branches change nothing, so the previous layout stays on screen.
     */
    private fun setUp(value: PersonalInfoStatus) {
        when (value) {
            is PersonalInfoStatus.NotVerified -> {
                with(binding.mainMessage) {
                    text = getString(R.string.order_card_not_verified_title)

                    setTypeface(typeface, Typeface.NORMAL)
                    setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cards, 0, 0)
                }
                binding.secondaryMessage.visibility = View.INVISIBLE
                setConfirmIdentityButton()

                binding.introSteps.root.visibility = View.VISIBLE
                binding.noPermissionsCardView.hide(binding.rootView)
            }
            is PersonalInfoStatus.VerificationInProgress, is PersonalInfoStatus.ManualVerificationInProgress,
            is PersonalInfoStatus.RenewVerification -> {
                with(binding.mainMessage) {
                    text = getString(R.string.order_card_verification_in_progress_title)

                    setTypeface(typeface, Typeface.NORMAL)
                    setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cards_locked, 0, 0)
                }
                binding.secondaryMessage.visibility = View.INVISIBLE

                // In-progress states show the order button, but tapping it only closes this
                // screen.
                setOrderCardButton {
                    finish()
                }
                binding.introSteps.root.visibility = View.INVISIBLE
                binding.noPermissionsCardView.hide(binding.rootView)
            }
            is PersonalInfoStatus.VerificationRejected -> {
                with(binding.mainMessage) {
                    text = getString(R.string.order_card_verification_rejected)

                    setTypeface(typeface, Typeface.BOLD)
                    setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cancel_sign, 0, 0)
                }
                binding.secondaryMessage.visibility = View.VISIBLE
                setConfirmIdentityButton()

                binding.introSteps.root.visibility = View.VISIBLE
                binding.noPermissionsCardView.hide(binding.rootView)
            }
            is PersonalInfoStatus.Verified, is PersonalInfoStatus.Child, is PersonalInfoStatus.Minor -> {
                with(binding.mainMessage) {
                    text = getString(R.string.onboarding_order_card_verified_title)

                    setTypeface(typeface, Typeface.NORMAL)
                    setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cards_unlocked, 0, 0)
                }
                binding.secondaryMessage.visibility = View.INVISIBLE
                setOrderCardButton {
                    // Request code 48059 marks the result of the address screen
                    startActivityForResult(
                        Intent(this, OrderCardAddressActivity::class.java),
                        48059
                    )
                }

                binding.introSteps.root.visibility = View.INVISIBLE
                binding.noPermissionsCardView.hide(binding.rootView)
            }
            is PersonalInfoStatus.Other,
            is PersonalInfoStatus.VerifiedCountryRestrictedList,
            is PersonalInfoStatus.VerifiedCountrySanctionList -> { }
        }
    }

    private fun setConfirmIdentityButton() {
        with(binding.continueButton) {
            text = getString(R.string.order_card_verify)
            visibility = View.VISIBLE

            // Taps open profile verification only when the permissions are already held. Otherwise
            // they start the permission request, whose outcome comes back through
            // onRequestPermissionsResult.
            onTapped {
                if (permissionsDelegate.hasPermissions()) {
                    Actions.openProfileVerification(this@OrderCardActivity)
                } else {
                    PermissionsDelegate.requestPermissions(permissionsDelegate)
                }
            }
        }
    }

    /**
     * Both the verified and the in-progress branches use this button style, and each passes its
     * own tap action.
     */
    private fun setOrderCardButton(onClickListener: () -> Unit) {
        with(binding.continueButton) {
            text = getString(R.string.order_card_button_title)
            visibility = View.VISIBLE

            onTapped { onClickListener() }
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipping the refresh while the rationale card is visible stops a status update from
        // hiding it, since every handled branch of setUp calls hide on the card.
        if (binding.noPermissionsCardView.visibility != View.VISIBLE) {
            viewModel.showLoading()
            viewModel.refreshVerificationStatus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a result other than OK from the address screen, goes to the
        // base class, and this screen stays open.
        if (requestCode == 48059 && resultCode == Activity.RESULT_OK) {
            startActivity(Actions.createIntent(this, "com.dalvenix.features.ordercardinprogress.open")
                .putExtra("com.dalvenix.features.ordercard.extra.deliveryinfo", null as Parcelable?))
            // The OK result is set before finish so that the activity that started this screen
            // receives it.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
