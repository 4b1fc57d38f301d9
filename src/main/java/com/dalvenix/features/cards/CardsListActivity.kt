/*
 * Shows the user's cards and, when started with the selection flag, lets the user pick a card that
 * is sent back to the caller as an activity result. The screen draws whatever CardsListViewModel
 * emits on its events flow: a card list, the empty state, navigation to verification or top-up,
 * and dialogs. A card tap opens card settings through an activity-result launcher. The top-up
 * screen is started with a request code, and its parcelable outcome goes back to the view model in
 * onActivityResult. Leaving by either back path reports the other card when its id differs from
 * the primary card.
 */
package com.dalvenix.features.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dalvenix.features.cards.adapter.CardsAdapter
import com.dalvenix.features.cards.databinding.ActivityCardsListBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.CardTopUpParameters
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.setupEmailLink
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.itemdecorator.VerticalSpaceItemDecoration
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardsListActivity : BaseActivity(), BaseDialogFragment.OnDismissListener, TransactionDetailsButtonListener {

    override fun getLayoutResId() = R.layout.activity_cards_list

    override val viewModel: CardsListViewModel by viewModel()

    override val screenName = "wallet-creditCards"

    /**
     * Bound lazily on first access, so it must not be read before the layout that holds
     * cardsListRoot has been set as the content view.
     */
    private val binding by lazy { ActivityCardsListBinding.bind(findViewById(R.id.cardsListRoot)) }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val cardSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CardsListResultHandler(this))

    /**
     * Puts the id and name into extras under fixed keys; both may be null, which is what the
     * add-new-card button in selection mode sends.
     */
    fun setSelectionResult(resultCode: Int, selectedCardId: String?, selectedCardName: String?) {
        val data = Intent()
            .putExtra("com.dalvenix.features.cards.extra.selectedcardid", selectedCardId)
            .putExtra("com.dalvenix.features.cards.extra.selectedcardname", selectedCardName)
        setResult(resultCode, data)
    }

    /**
     * Read once from the launch intent in onCreate; it decides which add-card control
     * updateAddCardState shows.
     */
    private var isSelectionEnabled: Boolean = false

    /**
     * Tapping a card opens card settings with the card as an extra; the result goes to
     * CardsListResultHandler through cardSettingsLauncher.
     */
    private val adapter by lazy {
        CardsAdapter { card ->
            val intent = Actions.createIntent(this, "com.dalvenix.features.cards.settings.open")
                .putExtra("com.dalvenix.features.cards.settings.extra.creditcard", card)

            cardSettingsLauncher.launch(intent)
        }
    }

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        finishWithSelectionChange()
        super.onBackPressed()
    }

    /**
     * Sets no result if either card type is null. With primary id "A" and other id "B", the result
     * is code 60 with "B" and its name; with equal ids, nothing is set here.
     */
    private fun finishWithSelectionChange() {
        val primaryCardType = viewModel.primaryCardType ?: return
        val otherCardType = viewModel.otherCardType ?: return

        val primaryId = primaryCardType.id
        val otherId = otherCardType.id
        if (primaryId != otherId) {
            setSelectionResult(SELECTION_RESULT_CODE, otherId, otherCardType.name)
        }
    }

    /**
     * With addable true, the add-card panel shows when selection is off and the plain button shows
     * when selection is on. With addable false, both are hidden and the disabled panel with the
     * email link is shown instead.
     */
    private fun updateAddCardState(isVisible: Boolean) {
        with(binding) {
            addNewCard.root.isVisible = isVisible && !isSelectionEnabled
            addNewCardButton.isVisible = isVisible && isSelectionEnabled
            with(disabledAddingNewCard) {
                root.isGone = isVisible
                descriptionText.setupEmailLink(getString(R.string.common_emailUs_send))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            isSelectionEnabled = intent.getBooleanExtra("com.dalvenix.features.cards.extra.isselectionenabled", false)
            if (isSelectionEnabled) {
                toolbar.title = getString(R.string.cards_select_card)
                // Only in selection mode does picking a card return its id and name and close the
                // screen.
                adapter.onCardSelectedListener = { id, name ->
                    setSelectionResult(SELECTION_RESULT_CODE, id, name)
                    finish()
                }
            }

            cardsList.adapter = adapter
            cardsList.setHasFixedSize(true)
            cardsList.addItemDecoration(VerticalSpaceItemDecoration(dpToPx(16), 0))
            bottomFrame.attachStickyFooter(Color.BLACK, cardsList)
            addNewCard.addNewCardButton.setDebouncedOnTapListener {
                val balance = viewModel.balance.value
                // A tap made before the balance has loaded is ignored.
                if (balance != null) {
                    viewModel.onAddNewCardTapped(balance)
                }
            }
            addNewCardButton.setDebouncedOnTapListener {
                setSelectionResult(SELECTION_RESULT_CODE, null, null)
                finish()
            }
            // filterNotNull keeps the description unchanged until the first balance arrives.
            viewModel.balance.filterNotNull().collectWhenStarted(this@CardsListActivity) {
                addNewCard.descriptionText.text = getString(R.string.cards_addNewCard_description, it.formattedAmount)
            }
            // The toolbar back arrow follows the same result logic as the system back button.
            toolbar.onBackTappedListener = {
                finishWithSelectionChange()
                finish()
            }
            viewModel.events.collectWhenStarted(this@CardsListActivity) {
                when (it) {
                    is CardsListEvent.ShowCards -> {
                        adapter.submitList(it.cards)
                        cardsList.isGone = false
                        cardsEmptyLabel.isGone = true
                        // Both the list and the empty state pass their add-card flag on, so the
                        // add controls always follow the latest event.
                        updateAddCardState(it.addCardVisible)
                    }

                    is CardsListEvent.ShowEmptyState -> {
                        cardsList.isGone = true
                        cardsEmptyLabel.isGone = false
                        updateAddCardState(it.addCardVisible)
                    }

                    is CardsListEvent.ShowBlockedCard -> {
                        // Opens card verification with this card's type label, then closes the
                        // list.
                        Actions.openCardVerification(this@CardsListActivity, it.card.typeLabel)
                        finish()
                    }

                    is CardsListEvent.ShowValidationInProgressCard -> {
                        cardVerificationInProgress.root.isGone = false
                    }

                    is CardsListEvent.ShowSuccessDialog -> {
                        val dialog = PaymentSuccessDialog.createFromResource(this@CardsListActivity,
                            R.string.cardTopUp_success_message,
                            transactionId = it.transactionId)
                        // When the dialog is dismissed, onDismiss (this activity's
                        // OnDismissListener callback) reloads the cards.
                        dialog.showSafely(supportFragmentManager)
                    }

                    is CardsListEvent.ShowBlockedDialog -> {
                        finish()
                        // Unlike ShowBlockedCard, verification is opened here without a card type
                        // label.
                        Actions.openCardVerification(this@CardsListActivity, null)
                    }

                    is CardsListEvent.NavigateToCardPayment -> {
                        // Get becomes a non-POST request with no form entries, and Post carries
                        // its entries as key/value pairs. Transaction throws, because a
                        // transaction id is expected to arrive as ShowSuccessDialog instead.
                        val params = when (val action = it.action) {
                            is CardTopUpAction.Get -> CardTopUpParameters(false, action.path, null)

                            is CardTopUpAction.Post -> CardTopUpParameters(true,
                                action.path,
                                action.entries.map { entry -> entry.key to entry.value })

                            is CardTopUpAction.Transaction -> throw IllegalArgumentException("Transaction ID should show success dialog")
                        }

                        val intent = Actions.createIntent(this@CardsListActivity, "com.dalvenix.features.cards.topup.open")
                            .putExtra("com.dalvenix.features.cards.topup.extra", params)
                        // The request code is what lets onActivityResult tell this result apart
                        // from the others.
                        startActivityForResult(intent, CARD_TOP_UP_REQUEST_CODE)
                    }

                    is CardsListEvent.ShowVerifyProfileDialog -> {
                        // The alert's button closes this screen and opens profile verification.
                        showAlert(getString(it.messageRes),
                            getString(R.string.profileVerification_button_title)) {
                            finish()
                            Actions.openProfileVerification(this@CardsListActivity)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Calls getCards with false after a dialog closes, so the list shows the state after a top-up.
     */
    override fun onDismiss() {
        viewModel.getCards(false)
    }

    override fun onDetailsButtonTapped(transactionId: String) {
        // Opens the transaction's details and closes this screen.
        Actions.openTransactionDetails(this, transactionId)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes go to the base class unchanged.
        if (requestCode != CARD_TOP_UP_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // A cancelled top-up, or one with no data, leaves the screen as it is.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            // On API 33 and above, the typed getParcelableExtra overload is used; older versions
            // use the deprecated generic form.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("com.dalvenix.features.cards.topup.result", Parcelable::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("com.dalvenix.features.cards.topup.result")
            }
            // Success goes to the view model, and failure is wrapped as Failure.ApiError with its
            // code and message. Any other value, including a missing extra, throws.
            when (result) {
                is CardTopUpSuccess -> viewModel.onCardTopUpSuccess(result)

                is CardTopUpFailure -> viewModel.handleFailure(Failure.ApiError(result.code,
                    result.message,
                    null))

                else -> throw IllegalArgumentException()
            }
        }
    }

    companion object {
        /**
         * Every selection result uses this code, both a picked card and the add-new-card choice,
         * so callers compare against it.
         */
        private const val SELECTION_RESULT_CODE = 60
        private const val CARD_TOP_UP_REQUEST_CODE = 47802
    }
}
