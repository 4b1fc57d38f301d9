/*
 * Shows one contact row with a name, a subtitle, optional extra text and a status indicator chosen
 * from AffiliateUserStatus. bind hides every status view and clears the invite listener before it
 * applies the new Args, so a recycled view keeps no status from an earlier contact. The Args
 * subtype picks the path: Regular passes its status and tap callback to setupStatus, while
 * WaitingAndRegistration sets a whole-row click listener and calls setupStatus only when its
 * status is non-null. setup is a separate, simpler path that fills the name and title from an
 * AffiliateUserUiModel, or hides the whole view when given null.
 */
package com.dalvenix.libraries.affiliate

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalvenix.libraries.affiliate.databinding.ViewAffiliateContactBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class AffiliateContactView : ConstraintLayout {
    private val binding: ViewAffiliateContactBinding

    /**
     * Both constructors inflate the binding into this layout, animate child visibility changes
     * through LayoutTransition and paint the screen surface colour.
     */
    constructor(context: Context) : super(context) {
        binding = ViewAffiliateContactBinding.inflate(LayoutInflater.from(context), this)
        layoutTransition = LayoutTransition()
        setBackgroundColor(ContextCompat.getColor(context, R.color.screen_surface))
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        binding = ViewAffiliateContactBinding.inflate(LayoutInflater.from(context), this)
        layoutTransition = LayoutTransition()
        setBackgroundColor(ContextCompat.getColor(context, R.color.screen_surface))
    }

    /**
     * Both subtypes pass their initial as name, and WaitingAndRegistration stores its userId as
     * phoneNumber.
     */
    sealed class Args(
        val phoneNumber: String,
        val name: String,
        val subtitle: String?,
        val extraText: String?,
    ) {
        class Regular(
            phoneNumber: String,
            initial: String,
            subtitle: String?,
            extraText: String?,
            val status: AffiliateUserStatus,
            val onTap: ((phoneNumber: String) -> Unit)?,
        ) : Args(
            phoneNumber = phoneNumber,
            name = initial,
            subtitle = subtitle,
            extraText = extraText,
        )

        class WaitingAndRegistration(
            userId: String,
            initial: String,
            subtitle: String?,
            extraText: String?,
            val status: AffiliateUserStatus?,
        ) : Args(
            phoneNumber = userId,
            name = initial,
            subtitle = subtitle,
            extraText = extraText,
        ) {
            /**
             * Always null, so for this subtype neither the row click listener set in bind nor the
             * invite tap in setupStatus invokes a callback.
             */
            val onTap: ((phoneNumber: String) -> Unit)? = null
        }
    }

    fun bind(args: Args) {
        binding.websiteText.text = args.name
        binding.emailText.text = args.subtitle

        binding.contactSubtitle.apply {
            text = args.extraText
            // Hidden only when extraText is null; an empty string still shows the view.
            isVisible = args.extraText != null
        }
        // Resets every status view so that only the one chosen below is visible after rebinding.
        binding.inviteButton.isVisible = false
        binding.progressBarAffiliateContainer.isVisible = false
        binding.inviteButton.setOnClickListener(null)
        binding.otherInvitedLayout.isVisible = false
        binding.existingUserLabel.isVisible = false
        binding.invitedLabel.isVisible = false
        binding.createdTransactionLabel.isVisible = false
        binding.acceptedText.isVisible = false

        when (args) {
            is Args.Regular -> {
                setupStatus(status = args.status, phoneNumber = args.phoneNumber, args.onTap)
            }
            is Args.WaitingAndRegistration -> {
                // Replaces any earlier listener on the whole row with one that calls onTap with
                // phoneNumber, which holds the userId.
                setOnClickListener {
                    args.onTap?.invoke(args.phoneNumber)
                }
                args.status?.let { status ->
                    setupStatus(status = status, phoneNumber = args.phoneNumber, args.onTap)
                }
            }
        }
    }

    private fun setupStatus(
        status: AffiliateUserStatus,
        phoneNumber: String,
        tapAction: ((phoneNumber: String) -> Unit)?,
    ) {
        // Each status in AffiliateUserStatus shows its own view.
        when (status) {
            AffiliateUserStatus.NOT_INVITED -> {
                binding.inviteButton.isVisible = true
                // On tap, the button swaps to the progress indicator before the callback runs;
                // nothing here restores the button, so it comes back only on the next bind.
                binding.inviteButton.setDebouncedOnTapListener {
                    binding.progressBarAffiliateContainer.isVisible = true
                    binding.inviteButton.isVisible = false
                    tapAction?.invoke(phoneNumber)
                }
            }
            AffiliateUserStatus.INVITED -> binding.invitedLabel.isVisible = true
            AffiliateUserStatus.EXISTING_USER -> binding.existingUserLabel.isVisible = true
            AffiliateUserStatus.INVITED_BY_OTHER -> binding.otherInvitedLayout.isVisible = true
            AffiliateUserStatus.IN_PROGRESS -> binding.acceptedText.isVisible = true
            // Completed and failed transactions share one label.
            AffiliateUserStatus.COMPLETED, AffiliateUserStatus.TRANSACTION_FAILED -> binding.createdTransactionLabel.isVisible = true
        }
    }

    /**
     * Shows the selection background while selected; INVISIBLE keeps its layout space when
     * deselected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.selectedBackground.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun setup(item: AffiliateUserUiModel?) {
        // Hides the extra-text line; the status views are not touched here.
        binding.contactSubtitle.visibility = View.GONE
        if (item != null) {
            isVisible = true
            binding.websiteText.text = item.initial
            binding.emailText.text = item.title
        } else {
            isVisible = false
        }
    }

    companion object {
        private const val NO_STATUS = 0
    }
}
