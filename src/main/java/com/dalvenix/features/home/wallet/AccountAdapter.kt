/*
 * Shows wallet accounts as RecyclerView rows, each with a label, a currency code, an icon and
 * balances. The row whose currency code matches selectedAccount gets a highlighted background.
 * ListAdapter compares lists using AccountDiffUtilCallback, so new data arrives through
 * submitList. Assigning selectedAccount does not rebind any row, so the highlight changes only
 * when rows are bound again.
 */
package com.dalvenix.features.home.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.ListItemAccountBinding
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.wallet.Account
import com.bumptech.glide.Glide

class AccountAdapter(val tapListener: (wallet: Account) -> Unit) :
    ListAdapter<Account, AccountAdapter.ViewHolder>(AccountDiffUtilCallback) {

    /**
     * This is read only inside onBindViewHolder and is matched to rows by currencyCode, not by
     * object identity; null means no row is highlighted.
     */
    var selectedAccount: Account? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = getItem(position)
        val selectedAccount = selectedAccount
        val tapListener = tapListener
        val balanceCurrency = account.balance.currency
        val balanceInDefaultCurrencyCurrency = account.balanceInDefaultCurrency.currency
        with(holder.binding) {
            with(currencyBinding) {
                // A labelResId of 0 means the account has no label. The text is cleared in that
                // case so a recycled row does not keep the previous account's name.
                if (account.labelResId != 0) {
                    nameText.setText(account.labelResId)
                } else {
                    nameText.text = ""
                }
                codeText.setText(balanceCurrency.isoCode)
                // If toRequestBuilder returns null, no load starts and iconImage keeps whatever it
                // showed before.
                Glide.with(iconImage.context).toRequestBuilder(account.icon)?.into(iconImage)
            }
            balanceText.setText(account.balance.formattedPlain)
            balanceInDefaultCurrencyText.apply {
                setText(account.balanceInDefaultCurrency.formattedPlain)
                // The converted balance shows only when its currency differs from the account's
                // own currency. For example, a EUR account with a USD default shows both balances,
                // while a USD account hides the second one.
                visibility = if (balanceCurrency != balanceInDefaultCurrencyCurrency) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            rootView.apply {
                if (account.currencyCode == selectedAccount?.currencyCode) {
                    setBackgroundResource(R.drawable.background_wallet_item_selected)
                } else {
                    setBackgroundResource(R.drawable.background_wallet_item)
                }
                // The listener is replaced on every bind, so a tap reports the account currently
                // bound to this row rather than an earlier one.
                setDebouncedOnTapListener {
                    tapListener(account)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ListItemAccountBinding) : RecyclerView.ViewHolder(binding.rootView)
}
