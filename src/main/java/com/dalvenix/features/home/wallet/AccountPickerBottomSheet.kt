/*
 * Shows a bottom sheet that lists wallet accounts and marks the selected one. Taps go back to the
 * host through the onAccountSelected and onAddAccount callbacks. Accounts reach the view model's
 * uiState from the fragment arguments once the sheet is started, and later through changeAccounts.
 * A single collector turns each state into row updates and sets whether the add button is enabled.
 * The sheet can also open a currency exchange screen, and a successful result from it asks the
 * view model to refresh balances.
 */
package com.dalvenix.features.home.wallet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.BottomSheetAccountPickerBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.wallet.Account
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AccountPickerBottomSheet : BaseBottomSheetDialogFragment() {

    override val layoutResId: Int = R.layout.bottom_sheet_account_picker
    override val viewModel: AccountPickerViewModel by viewModel()
    private val binding: BottomSheetAccountPickerBinding by viewBinding(
        BottomSheetAccountPickerBinding::bind,
        R.id.constraintLayout,
    )
    private lateinit var adapter: AccountAdapter
    /**
     * Set by the host. While null, the add button does nothing. It receives the accounts from the
     * arguments.
     */
    var onAddAccount: ((List<Account>) -> Unit)? = null
    /**
     * Invoked with the tapped account, after the sheet has been dismissed.
     */
    var onAccountSelected: ((Account) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflates layoutResId as the dialog's content. The binding above is bound to the
        // constraintLayout view inside it.
        dialog.setContentView(layoutResId)
        return dialog
    }

    /** Shows the accounts and selection the home screen now has. */
    fun changeAccounts(accounts: List<Account>, selectedAccount: Account?) =
        viewModel.uiState.update { it.copy(accounts = accounts, selectedAccount = selectedAccount) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector waits until the fragment is started, so by then the adapter below has been
        // assigned.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .collect { state ->
                    val currentAccountCurrencies = state.accounts.map { it.balance.currency }

                    // The button is enabled while some known currency has no account yet. For
                    // example, with all currencies USD and EUR and one USD account, EUR remains,
                    // so the button is enabled.
                    binding.addAccountButton.isEnabled = (state.allCurrencies subtract currentAccountCurrencies.toSet()).isNotEmpty()

                    val currentList = adapter.currentList
                    // Read before selectedAccount is overwritten, so that both the old row and the
                    // new row are redrawn.
                    val previousIndex = currentList.indexOfFirst { it == adapter.selectedAccount }
                    val newIndex = currentList.indexOfFirst { it == state.selectedAccount }
                    adapter.selectedAccount = state.selectedAccount

                    adapter.notifyItemChanged(previousIndex)
                    adapter.notifyItemChanged(newIndex)

                    adapter.submitList(state.accounts)
                }
        }

        adapter = AccountAdapter { account ->
            dismiss()
            onAccountSelected?.invoke(account)
        }

        binding.accountsRecyclerView.adapter = adapter

        // If the arguments are missing, this gives an empty list and no selection.
        val extraAccounts = arguments?.getParcelableArrayList<Account>(EXTRA_ACCOUNTS) ?: emptyList()
        val extraSelectedAccount = arguments?.getParcelable<Account>(EXTRA_SELECTED_ACCOUNT)
        lifecycleScope.launchWhenStarted {
            binding.addAccountButton.setDebouncedOnTapListener {
                onAddAccount?.invoke(extraAccounts)
            }

            binding.currencyExchangeButton.setDebouncedOnTapListener {
                // Opens the exchange screen with no target currency and no amount.
                val createIntent = Actions.createIntent(requireContext(), "com.dalvenix.features.currencyexchange.open")
                    .putExtra("com.dalvenix.features.currencyexchange.extra.currencyto", null as String?)
                    .putExtra("com.dalvenix.features.currencyexchange.extra.amountto", null as Serializable?)
                startActivityForResult(createIntent, REQUEST_CODE_CURRENCY_EXCHANGE)
            }

            // Seeds the state from the arguments: it replaces the accounts and selection but keeps
            // allCurrencies.
            viewModel.uiState.update {
                it.copy(
                    accounts = extraAccounts,
                    selectedAccount = extraSelectedAccount,
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CURRENCY_EXCHANGE -> {
                // Only a successful exchange refreshes balances; any other result code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.updateBalance()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val EXTRA_ACCOUNTS = "extraAccounts"
        const val EXTRA_SELECTED_ACCOUNT = "extraSelectedAccount"
        private const val REQUEST_CODE_CURRENCY_EXCHANGE = 0x1234
    }
}
