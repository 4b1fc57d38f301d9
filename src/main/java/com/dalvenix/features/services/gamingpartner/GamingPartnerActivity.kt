/*
 * Runs the deposit screen for a gaming partner service: it renders GamingPartnerViewModel state,
 * turns taps into view-model events and turns those events into navigation and dialogs. initViews
 * subscribes to three flows: uiState draws the logo, the game instruction bullets, the onboarding
 * overlay, the amount input and the pay button's enabled state. events set up the payment
 * parameters, show the success dialog and open the rules or winners screens, and partnerEvents
 * rewrite the amount after a partner error. The pay button stores the payment data and asks the
 * view model for a fee, and showConfirmationDialog's confirm action goes to
 * viewModel::onPaymentConfirmed.
 */
package com.dalvenix.features.services.gamingpartner

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityGamingPartnerBinding
import com.dalvenix.features.services.partnership.cashpot.ui.gamerules.GameRulesActivity
import com.dalvenix.features.services.partnership.cashpot.ui.gamewinners.GameWinnersActivity
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.hint.HintBulletView
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

class GamingPartnerActivity : BasePartnerActivity() {
  override val viewModel: GamingPartnerViewModel by viewModel<GamingPartnerViewModel>()
  val binding: ActivityGamingPartnerBinding by viewBinding(ActivityGamingPartnerBinding::bind)
  override fun getLayoutResId() = R.layout.activity_gaming_partner

  /**
   * Hands the base class the same Koin-provided instance as viewModel, typed as
   * BasePartnerViewModel.
   */
  override val partnerViewModel: BasePartnerViewModel
    get() = viewModel

  /**
   * Reads the service from the intent on every access, through IntentExtras on API 33 and up and
   * through the "extra_service" key below that. With no service, %s formats null, giving
   * "wallet-service-null".
   */
  override val screenName: String
    get() {
      val service = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        IntentExtras.getPrivateServiceExtra(intent) as PrivateService?
      } else {
        intent.getParcelableExtra<Parcelable>("extra_service") as? PrivateService
      }
      return String.format("wallet-service-%s", service?.screenName)
    }

  override val toolbar: AppToolbar
    get() = binding.toolbar

  override fun initViews() {
    with(binding) {
      // A null state skips the whole block, so the views keep whatever the last non-null state
      // drew.
      viewModel.uiState.collectWhenStarted(this@GamingPartnerActivity) { uiState ->
        if (uiState == null) return@collectWhenStarted
        Glide.with(this@GamingPartnerActivity)
          .load(uiState.logoUrl)
          .into(profile)

        // The bullets are rebuilt and their listeners set again on each state emission that
        // carries CTA info. Without that info the instructions view is left untouched.
        uiState.cashPotDepositCtaInfo?.let { cashPotDepositCtaInfo ->
          instructions.apply {
            title = cashPotDepositCtaInfo.title
            textColorResId = R.color.brand_white
            val hintBullets = listOf(
              HintBullet(
                icon = Image.ofResource(R.drawable.ic_green_gaming_gamerules),
                content = cashPotDepositCtaInfo.howToWinLabel,
                size = 28,
                tag = INSTRUCTION_GAME_RULES
              ),
              HintBullet(
                icon = Image.ofResource(R.drawable.ic_green_gaming_gamewinners),
                content = cashPotDepositCtaInfo.winnersLabel,
                size = 28,
                tag = INSTRUCTION_GAME_WINNERS
              )
            )
            instructionBullets = hintBullets
            visibility = View.VISIBLE
            // Bullets are found among the instructions view's children by the tags given above. If
            // a tag is not found, that bullet gets no tap listener.
            findViewWithTag<HintBulletView?>(INSTRUCTION_GAME_RULES)?.apply {
              setDebouncedOnTapListener {
                with(viewModel) {
                  // The tap goes back through the view model's event stream, and the events
                  // collector below then starts GameRulesActivity with this partner ID.
                  emitEvent(mutableEvents, GamingPartnerEvent.OpenGameRulesScreen(service.partnerID))
                }
              }
            }

            findViewWithTag<HintBulletView?>(INSTRUCTION_GAME_WINNERS)?.apply {
              setDebouncedOnTapListener {
                with(viewModel) {
                  emitEvent(mutableEvents, GamingPartnerEvent.OpenGameWinnersScreen(service.partnerID))
                }
              }
            }
          }
        }

        // The overlay follows isFirstTime, which the onboarding confirm listener sets to false.
        firstStateOverlay.visibility = if (uiState.isFirstTime) View.VISIBLE else View.GONE
        moneyInputView.setupWith(uiState.amount, uiState.walletStatus)
        // hasError is read after setupWith, so these checks see the input as set up for this
        // state. The button needs both the view model's flag and an error-free amount, and the
        // caption hides whenever the input shows its own error.
        payButton.isEnabled = uiState.isPayButtonEnabled && !moneyInputView.hasError
        moneyInputCaption.visibility = if (moneyInputView.hasError) View.GONE else View.VISIBLE
        // credential errors are validated up front only for a valid, non-zero amount
        inputView.initialErrorValidationEnabled =
          !(moneyInputView.hasError || uiState.amount == null || uiState.amount == 0.toDouble())
      }

      viewModel.events.collectWhenStarted(this@GamingPartnerActivity) { event ->
        when (event) {
          is GamingPartnerEvent.SetupPaymentParameters -> {
            // The header title embeds the preselected parameter's hint. With no preselection the
            // format argument is null.
            inputView.apply {
              val placeholder = event.preselectedPaymentParameter?.hint
              setHeaderItems(event.paymentParameters)
              setSelected(event.preselectedPaymentParameter)
              headerTitle = getString(
                R.string.airpin_payment_amount_title_one,
                placeholder
              )
            }
          }

          is GamingPartnerEvent.ShowSuccessDialog -> {
            // Without successfulDepositInfo the dialog falls back to the generic top-up title,
            // with no icon and no subtitle. The redirect fields are independent and may also be
            // null.
            val title =
              event.successfulDepositInfo?.title ?: getString(R.string.service_deposit_top_up)
            val icon = event.successfulDepositInfo?.let { R.drawable.ic_success }
            val desc = event.successfulDepositInfo?.subtitle
            PaymentSuccessDialog.createWithDefaults(
              title = title,
              titleIconResId = icon,
              subtitle = desc,
              redirectLabelText = event.redirectToPartnerSite?.text,
              redirectUrl = event.redirectToPartnerSite?.url
            )
              .showSafely(supportFragmentManager)
          }

          is GamingPartnerEvent.OpenGameRulesScreen ->
            startActivity(
              Intent(this@GamingPartnerActivity, GameRulesActivity::class.java)
                .putExtra("keyExtraPartnerId", event.partnerId)
            )

          is GamingPartnerEvent.OpenGameWinnersScreen ->
            startActivity(
              Intent(this@GamingPartnerActivity, GameWinnersActivity::class.java)
                .putExtra("keyExtraPartnerId", event.partnerId)
            )

          else -> Unit
        }
      }

      viewModel.partnerEvents.collectWhenStarted(this@GamingPartnerActivity) { event ->
        if (event is BasePartnerEvent.ShowPartnerErrorDialog) {
          // Only errors carrying a suggested amount are handled. Writing it into the state as both
          // the amount and the wallet maxAmount makes the uiState collector re-run setupWith with
          // these values. The state is only rewritten when a wallet status is already known, but
          // the caption text is set either way.
          event.partnerErrorResponse.money?.let { suggestedAmount ->
            val walletStatus = viewModel.uiState.value?.walletStatus
            if (walletStatus != null) {
              viewModel.mutableUiState.update {
                it?.copy(
                  walletStatus = walletStatus.copy(maxAmount = suggestedAmount),
                  amount = suggestedAmount.amount
                )
              }
            }
            // update subtitle with max amount
            binding.moneyInputCaption.text = getString(
              R.string.airpin_insufficient_balance_maximum_allowed_validation_error,
              suggestedAmount.formattedAmount
            )
          }
        }
      }

      scrollView.attachStickyFooter(Color.BLACK, buttonFrame)
      payButton.onTapped {
        // Nothing happens until a payment parameter is selected.
        val selected = inputView.selected ?: return@onTapped
        val inputText = inputView.getInputText()
        // paymentData is stored before the state and amount checks, so it is updated even when no
        // fee request follows. A null amount ends the tap there.
        viewModel.paymentData = GamingPartnerPaymentData(selected, inputText)
        val uiState = viewModel.uiState.value ?: return@onTapped
        val amount = uiState.amount
        if (amount != null) {
          val moneyValue = Money(amount, uiState.walletStatus.balance.currency)
          viewModel.calculateFeeAndShowConfirmation(amount, inputText)
        }
      }

      firstStateOverlay.apply {
        titleResId = R.string.on_boarding_title
        stepsResIds =
          arrayOf(
            R.string.service_on_boarding_description,
            R.string.service_on_boarding_hint
          )
        // Hides the overlay at once, stores the preference so it stays off next time, and clears
        // isFirstTime so the next state emission does not show it again.
        onConfirmButtonTappedListener = {
          binding.firstStateOverlay.visibility = View.GONE
          viewModel.preferencesRepository.putBoolean("is_gaming_partner_first_time_opened", false)
          viewModel.mutableUiState.update { it?.copy(isFirstTime = false) }
        }
      }

      // Each keystroke stores the raw text on the view model and recomputes whether submission is
      // allowed.
      binding.inputView.setOnTextInputChangeListener { text ->
        viewModel.paymentValue = text
        viewModel.updateSubmitEnabled()
      }
      // Amount changes feed back into uiState, which re-runs the state collector above. For
      // example, typing 50 sets amount to 50.0 and the pay button is then re-evaluated.
      lifecycleScope.launchWhenStarted {
        moneyInputView.onAmountFlow.collect { amount ->
          viewModel.mutableUiState.update { it?.copy(amount = amount) }
          viewModel.updateSubmitEnabled()
        }
      }
      scrollView.attachStickyHeader(toolbar, 0f)
    }
  }

  /**
   * The amount row shows the payment plus the fee, so a 100 payment with a fee of 2 shows 102,
   * while the fee row shows the fee alone. listOfNotNull drops any item that comes back null.
   */
  override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
    ConfirmPaymentBottomSheet.newInstance(
      extraState = ConfirmPaymentUiState(
        getString(R.string.confirmation_top_circle_ui_state_title),
        TopCircleUiState.Icon.Dollar(),
        items = listOfNotNull(
          ConfirmPaymentItem.Container(arrayOf(
            ConfirmPaymentItem.Label.CaptionSecondary(
              text = getString(R.string.confirmation_label_caption_secondary) + ": " + uiState.title.orEmpty()
            ))),
          ConfirmPaymentBottomSheet.createAmountContainer(
            money = uiState.money.plus(uiState.fee.getMoney()),
            context = this@GamingPartnerActivity
          ),
          ConfirmPaymentBottomSheet.createFeeContainer(
            fee = uiState.fee,
            context = this@GamingPartnerActivity
          ),
          ConfirmPaymentBottomSheet.createCaptionPrimary(
            text = uiState.fee.getDiscountLabel()
          ),
          ConfirmPaymentBottomSheet.createCaptionSecondary(
            text = uiState.message
          )
        ),
        confirmButtonText = getString(R.string.confirmation_confirm_text)
      ),
      onConfirm = viewModel::onPaymentConfirmed,
      null
    ).hideKeyboardAndShow(this)
  }

  /**
   * Tags given to the two HintBullets so initViews can find their views inside the instructions
   * view and attach the tap listeners.
   */
  companion object {
    const val INSTRUCTION_GAME_RULES = "instructionGameRules"
    const val INSTRUCTION_GAME_WINNERS = "instructionGameWinners"
  }
}
