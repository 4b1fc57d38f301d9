/*
 * Shows the balance of one wallet account, or a zero "all balances" view when no account is set,
 * together with a currency flag and a settings button with an error badge. updateViews is the
 * entry point: it stores the account and status, redraws the views and rewires any open
 * AccountPickerBottomSheet. bindDefaults runs updateViews again with the stored status and the
 * badge's current visibility. A tap on the balance opens the picker with the stored accounts.
 * Choosing an account there redraws this view and then calls onAccountSelected. shownAccount and
 * walletStatus survive view recreation through SavedState.
 */
package com.dalvenix.features.home.wallet

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.ViewWalletStatusBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.setImage
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.HomeWalletStatus
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

internal class WalletStatusView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), KoinComponent {

    /**
     * Resolved through the global Koin context returned by getKoin below.
     */
    private val debouncedGlobalTapListener: GlobalDebouncedOnTapListenerImpl by inject()

    /**
     * Passing this as the parent attaches the inflated children directly to this layout.
     */
    private val binding = ViewWalletStatusBinding.inflate(LayoutInflater.from(context), this)

    var shownAccount: Account? = null
        private set
    var walletStatus: HomeWalletStatus? = null
        private set
    var onAccountSelected: ((Account) -> Unit)? = null
    var onAddAccountTap: ((List<Account>) -> Unit)? = null
    var onSettingsTap: (() -> Unit)? = null

    init {
        // Animates layout changes such as the flag and error badge being shown or hidden.
        layoutTransition = LayoutTransition()

        binding.currencyFlag.apply {
            // Together with clipToOutline, this clips the flag image to the shape of its
            // background.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
        binding.homeSettingsButton.setDebouncedOnTapListener(impl = debouncedGlobalTapListener) {
            onSettingsTap?.invoke()
        }
        binding.balanceText.setDebouncedOnTapListener(impl = debouncedGlobalTapListener) {
            // Until updateViews or a restore provides a status, taps on the balance do nothing.
            val status = walletStatus ?: return@setDebouncedOnTapListener

            val extraAccounts = status.accounts
            AccountPickerBottomSheet().also { bottomSheet ->
                bottomSheet.arguments = bundleOf(
                    "extraAccounts" to extraAccounts,
                    "extraSelectedAccount" to shownAccount,
                )
                // The chosen account is redrawn here first, then forwarded to the outside
                // callback.
                bottomSheet.onAccountSelected = { account ->
                    bindDefaults(account)
                    onAccountSelected?.invoke(account)
                }
                bottomSheet.onAddAccount = {
                    onAddAccountTap?.invoke(it)
                }
            }.show((context as AppCompatActivity).supportFragmentManager, "AccountPickerBottomSheet")
        }
        // At this point nothing is stored and the badge is hidden, so the view starts with a
        // formatted zero, the "all balances" label, no dropdown arrow and no flag.
        bindDefaults()
    }

    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Reads the badge's visibility so that redrawing for a new account keeps the blocked state as
     * it is.
     */
    private fun bindDefaults(accountToShow: Account? = shownAccount) =
        updateViews(accountToShow, walletStatus = walletStatus, isUserBlocked = binding.homeSettingsButtonError.isVisible)

    private fun setUserBlocked(isUserBlocked: Boolean) {
        binding.homeSettingsButtonError.isVisible = isUserBlocked
    }

    /**
     * Only the fields are restored here. The views show them once bindDefaults or updateViews runs
     * again.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is SavedState) {
            super.onRestoreInstanceState(parcelable.parentState)
            shownAccount = parcelable.shownAccount
            walletStatus = parcelable.walletStatus
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    /**
     * The blocked badge is not saved, only the account and the status.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(
        super.onSaveInstanceState(),
        shownAccount,
        walletStatus = walletStatus,
    )

    /**
     * isUserBlocked defaults to false, so a caller that leaves it out hides the error badge.
     */
    fun updateViews(
        accountToShow: Account?,
        walletStatus: HomeWalletStatus?,
        isUserBlocked: Boolean = false,
    ) {
        shownAccount = accountToShow
        this.walletStatus = walletStatus

        // With no account, the shared zero emptyMoney is formatted instead.
        val balanceFormatted = (accountToShow?.balance ?: emptyMoney).formattedPlain
        val dropdownDrawable = if (accountToShow != null) {
            ContextCompat.getDrawable(context, R.drawable.ic_arrow_down)
        } else null

        binding.balanceText.apply {
            text = balanceFormatted
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropdownDrawable, null)
        }

        // Only Account.Default gets a flag and 5 dp of label padding. Any other account type, or
        // null, hides the flag and uses 0 padding.
        val isCurrencyAccount = accountToShow is Account.Default

        binding.currencyLabel.apply {
            text = accountToShow?.getLabel(context) ?: context.getString(R.string.all_balances)
            if (isCurrencyAccount) {
                // The currency's isoCode is mapped to a country code, and that result is passed as
                // is to Image.ofFlag.
                val currencyFlag = (accountToShow as Account.Default)
                    .balance
                    .currency
                    .run { Image.currencyCountryCodes[isoCode] }
                    .let { Image.ofFlag(context, it) }
                binding.currencyFlag.setImage(currencyFlag)
                setPadding(dpToPx(5), paddingTop, paddingRight, paddingBottom)
            } else {
                setPadding(0, paddingTop, paddingRight, paddingBottom)
            }
        }
        binding.currencyFlag.isVisible = isCurrencyAccount

        setUserBlocked(isUserBlocked)

        // Keep an already open account picker in sync with the shown data
        with(context.findAppCompatActivity()) {
            val supportFragmentManager = supportFragmentManager
            // The safe cast gives null when no sheet is open, and each call below is then skipped.
            val bottomSheet = supportFragmentManager.findFragmentByTag("AccountPickerBottomSheet") as? AccountPickerBottomSheet
            // The callbacks are set again so that an already open picker sends its selections to
            // this instance.
            bottomSheet?.onAccountSelected = { account ->
                bindDefaults(account)
                onAccountSelected?.invoke(account)
            }
            bottomSheet?.onAddAccount = {
                onAddAccountTap?.invoke(it)
            }
            // A null status gives the picker an empty account list.
            bottomSheet?.changeAccounts(
                accounts = walletStatus?.accounts ?: listOf(),
                selectedAccount = accountToShow,
            )
        }
    }

    /**
     * The parent state, the account and the status are written in this order; createFromParcel
     * must read them back in the same order.
     */
    private class SavedState(
        val parentState: Parcelable?,
        val shownAccount: Account?,
        val walletStatus: HomeWalletStatus?,
    ) : BaseSavedState(parentState) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parentState, flags)
            out.writeParcelable(shownAccount, flags)
            out.writeParcelable(walletStatus, flags)
        }

        class Creator : Parcelable.Creator<SavedState> {
            /**
             * Reads three values in the order writeToParcel wrote them, using this class's class
             * loader.
             */
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(
                parcel.readParcelable(SavedState::class.java.classLoader),
                parcel.readParcelable(SavedState::class.java.classLoader),
                parcel.readParcelable(SavedState::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    companion object {
        private val emptyMoney = Money(0.0, "")
    }
}
