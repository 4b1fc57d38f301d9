/*
 * Drives an account list screen built on a shared partner-params settings base, sending user
 * actions to a Koin-provided view model and drawing its states and events. The state's accounts
 * become list items whose balances use the currency code passed in the intent. Events either open
 * a details bottom sheet for adding or editing an account or start a partner onboarding screen.
 * Changes made in that sheet come back through its Listener callbacks and are passed on to the
 * view model.
 */
package com.dalvenix.features.services.enc.settings

import com.dalvenix.libraries.core.base.BaseViewModel2
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.services.R
import com.dalvenix.features.services.enc.details.EncAccountDetailsBottomSheet
import com.dalvenix.features.services.enc.model.EncAccountUiModel
import com.dalvenix.features.services.shared.ui.settings.BasePartnerParamsSettingsActivity
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.onboarding.PartnerOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.hideSystemBarsAndDelay
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EncAccountSettingsActivity : BasePartnerParamsSettingsActivity<EncAccountSettingsUiState, EncAccountSettingsEvent>(),
    EncAccountDetailsBottomSheet.Listener {

    /**
     * Read once, on first use; if the extra is missing this stays null and renderState draws
     * nothing.
     */
    private val currencyIsoCode: String? by lazy {
        intent.getStringExtra("keyExtraCurrencyIsoCode")
    }

    private val viewModel by viewModel<EncAccountSettingsViewModel>()

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun loadParams(partnerId: String, partnerParams: String?) {
        viewModel.loadEncAccounts(partnerId, partnerParams)
    }

    override fun setupUi() {
        getViewBinding().toolbar.title = getString(R.string.txt_enc_health_insurance)
        getViewBinding().addItemButton.text = getString(R.string.txt_provide_information)
        super.setupUi()
    }

    override fun renderState(state: EncAccountSettingsUiState) {
        // Without a currency code no list is submitted at all, not even an empty one, so the
        // screen keeps whatever it showed before.
        currencyIsoCode?.let { isoCode ->
            val items: List<PartnerParamsUiModel.PartnerParamsItem> = state.encAccounts.map { account ->
                EncAccountUiModel.EncAccountListItem(
                    account = account,
                    balance = account.balance?.let { Money(it, isoCode) },
                    isSelected = false
                )
            }
            // Every item is built with isSelected false, and an account with a null balance gets
            // no Money, so no label and the default colour.
            submitListWithHeader(
                ArrayList(items),
                R.string.txt_encs_added_accounts,
                R.string.txt_encs_manage_accounts
            )
        }
    }

    override fun consumeEvent(event: EncAccountSettingsEvent) {
        when (event) {
            is EncAccountSettingsEvent.ShowEncDetailsBottomSheet -> if (partnerId != null) {
                lifecycleScope.launch {
                    // This suspends first, so the sheet is shown only after it returns, and not at
                    // all if lifecycleScope is cancelled first.
                    hideSystemBarsAndDelay()
                    // A null encAccount passes three nulls, which is the add case sent by
                    // onAddItemTapped.
                    EncAccountDetailsBottomSheet.newInstance(
                        partnerId!!,
                        event.partnerParams,
                        event.encAccount?.name,
                        event.encAccount?.invoiceEmail,
                        event.encAccount?.number
                    ).show(supportFragmentManager, "EncAccountDetailsBottomSheet")
                }
            }

            EncAccountSettingsEvent.ShowEncOnboardingAnimation -> startActivity(
                PartnerOnboardingActivity.createIntent(
                    context = this,
                    onboardingStatus = OnboardingStatusKey.ENC_ACCOUNT_ADDED,
                    titleRawId = R.string.txt_enc_activation_success_title,
                    instructionRawId = R.string.txt_enc_activation_success_body,
                    animRawId = R.raw.anim_done
                )
            )
        }
    }

    override fun onParamsReordered(currentList: List<PartnerParamsUiModel>) {
        viewModel.onEncPositionChanged(currentList)
    }

    override fun onEditParamButtonTapped(partnerParamsItem: PartnerParamsUiModel.PartnerParamsItem) {
        // An item that is not an EncAccountListItem gives a null account, which opens the sheet
        // the same way as adding one.
        viewModel.showEncDetailsBottomSheetForEditing(
            encAccount = (partnerParamsItem as? EncAccountUiModel.EncAccountListItem)?.account
        )
    }

    override fun onAddItemTapped() {
        viewModel.showEncDetailsBottomSheetForEditing()
    }

    /**
     * Called from the bottom sheet's Listener with the new params string and whether to animate
     * the change.
     */
    override fun onEncAccountsRefreshed(updatedPartnerParams: String, animate: Boolean) =
        viewModel.onChangeEncAccounts(updatedPartnerParams, animate)

    /**
     * Failures reported by the bottom sheet are shown on this screen.
     */
    override fun onFailure(failure: Failure) = showFailure(failure)
}
