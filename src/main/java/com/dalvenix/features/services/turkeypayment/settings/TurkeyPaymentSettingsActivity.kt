/*
 * Runs the settings screen that lists Turkey payment accounts parsed from a partner params string,
 * and opens a details bottom sheet to add or edit one. loadParams turns the params into accounts,
 * stores them in the view model state and passes the account count on for onboarding. renderState
 * draws that state as unselected rows under a header. Taps are not acted on directly: they are
 * emitted as events through the view model and handled in consumeEvent. Changes made in the sheet
 * come back through onAccountsRefreshed as a new params string.
 */
package com.dalvenix.features.services.turkeypayment.settings

import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.services.R
import com.dalvenix.features.services.shared.ui.settings.BasePartnerParamsSettingsActivity
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel
import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsBottomSheet
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.onboarding.PartnerOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.hideSystemBarsAndDelay
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TurkeyPaymentSettingsActivity :
    BasePartnerParamsSettingsActivity<TurkeyPaymentSettingsUiState, TurkeyPaymentSettingsEvent>(),
    TurkeyPaymentAccountDetailsBottomSheet.Listener {

    /**
     * Koin resolves this view model lazily for this activity.
     */
    private val settingsViewModel: TurkeyPaymentSettingsViewModel by viewModel()

    override fun getViewModel(): TurkeyPaymentSettingsViewModel {
        return settingsViewModel
    }

    override fun setupUi() {
        with(getViewBinding()) {
            toolbar.title = getString(R.string.turkey_payment_transfer_title)
            subtitle.text = getString(R.string.turkey_payment_transfer_banner)
        }
        super.setupUi()
    }

    override fun onEditParamButtonTapped(partnerParamsItem: PartnerParamsUiModel.PartnerParamsItem) {
        // Only account list items carry an account to edit.
        val account = (partnerParamsItem as? TurkeyPaymentUiModel.TurkeyAccountListItem)?.account
        // Any item that is not an account row gives a null account, so the event is the same one
        // onAddItemTapped sends.
        settingsViewModel.emitEvent(
            TurkeyPaymentSettingsEvent.ShowTurkeyAccountDetailsBottomSheet(
                partnerParams = settingsViewModel.state.value?.partnerParams,
                turkeyPaymentAccount = account
            )
        )
    }

    override fun onAddItemTapped() {
        // A null account means the sheet gets no name or IBAN.
        settingsViewModel.emitEvent(
            TurkeyPaymentSettingsEvent.ShowTurkeyAccountDetailsBottomSheet(
                partnerParams = settingsViewModel.state.value?.partnerParams,
                turkeyPaymentAccount = null
            )
        )
    }

    /**
     * The whole reordered list is handed over; the new order is worked out from it in the view
     * model.
     */
    override fun onParamsReordered(currentList: List<PartnerParamsUiModel>) {
        settingsViewModel.onAccountPositionChanged(currentList)
    }

    override fun loadParams(partnerId: String, partnerParams: String?) {
        // The raw params string is kept in the state alongside the parsed accounts so that it can
        // be passed on to the sheet.
        val accounts = TurkeyPaymentRepository.resolveAccounts(partnerParams)
        val state = TurkeyPaymentSettingsUiState(
            partnerId = partnerId,
            turkeyPaymentAccounts = accounts,
            partnerParams = partnerParams
        )
        settingsViewModel.setState(state)

        val accountsNumber = accounts.size

        // Only the count is passed; whether and when ShowTurkeyPaymentOnboardingAnimation comes
        // back is left to the view model.
        settingsViewModel.startTurkeyOnboardingAnimation(accountsNumber)
    }

    override fun renderState(state: TurkeyPaymentSettingsUiState) {
        submitListWithHeader(
            list = state.turkeyPaymentAccounts.mapTo(ArrayList<PartnerParamsUiModel>()) {
                TurkeyPaymentUiModel.TurkeyAccountListItem(
                    account = it, isSelected = false
                )
            },
            title = R.string.turkey_payment_accounts_list_title,
            description = R.string.turkey_payment_accounts_list_subtitle
        )

    }

    override fun consumeEvent(event: TurkeyPaymentSettingsEvent) {
        when (event) {
            is TurkeyPaymentSettingsEvent.ShowTurkeyAccountDetailsBottomSheet -> {
                // The sheet needs a partner id, so with none the event is dropped.
                if (partnerId != null) {
                    lifecycleScope.launch {
                        // hideSystemBarsAndDelay runs in the coroutine, so it finishes before the
                        // sheet is created and shown.
                        this@TurkeyPaymentSettingsActivity.hideSystemBarsAndDelay()
                        // An edit fills in the name and IBAN; an add leaves both null.
                        TurkeyPaymentAccountDetailsBottomSheet.newInstance(
                            partnerId = partnerId!!,
                            partnerParams = event.partnerParams,
                            name = event.turkeyPaymentAccount?.name,
                            iban = event.turkeyPaymentAccount?.iban
                        ).show(
                            supportFragmentManager,
                            TurkeyPaymentAccountDetailsBottomSheet::class.java.simpleName
                        )
                    }
                }
            }

            TurkeyPaymentSettingsEvent.ShowTurkeyPaymentOnboardingAnimation -> {
                // Opens the shared onboarding screen under the TURKEY_ACCOUNT_ADDED status, with
                // the Turkey title, subtitle and animation.
                startActivity(
                    PartnerOnboardingActivity.createIntent(
                        context = this,
                        onboardingStatus = OnboardingStatusKey.TURKEY_ACCOUNT_ADDED,
                        titleRawId = R.string.turkey_payment_onboarding_title,
                        instructionRawId = R.string.turkey_payment_onboarding_subtitle,
                        animRawId = R.raw.turkey_payment_onboarding
                    )
                )
            }
        }
    }

    override fun onFailure(failure: Failure) {
        showFailure(failure)
    }

    /**
     * Called by the sheet with the updated params string and whether an item was removed; both go
     * straight to the view model.
     */
    override fun onAccountsRefreshed(updatedPartnerParams: String, removeItem: Boolean) {
        settingsViewModel.onChangeAccounts(updatedPartnerParams, removeItem)
    }

    companion object

}
