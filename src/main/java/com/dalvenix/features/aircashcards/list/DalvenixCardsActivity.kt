/*
 * Shows the user's cards in a swipeable pager and, below it, a details panel that is rebuilt for
 * whichever card is on screen. onCreate sets up the pager, its page transformer and page callback,
 * starts collecting the view model's state and events, and asks for a first load. Every page
 * selection and every resume goes through showCardDetails, which records the card as the view
 * model's activeCard, inflates a layout for the card's kind and delivery status, and hooks that
 * layout's buttons to the view model or to action helpers. Dragging fades the panel out until the
 * next selection fades it back in. Lock and PIN results come back through onFragmentResult, and
 * results of verification, order, showcase and Google Pay screens come back through
 * onActivityResult; both forward them to the view model.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvenix.features.aircashcards.DeliveryStatus
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.activation.VideoVerificationDialog
import com.dalvenix.features.aircashcards.CardResponse
import android.content.Context
import com.dalvenix.features.aircashcards.databinding.ActivityDalvenixCardsBinding
import com.dalvenix.features.aircashcards.databinding.ViewActiveCardDetailsBinding
import com.dalvenix.features.aircashcards.databinding.ViewCardInDeliveryDetailsBinding
import com.dalvenix.features.aircashcards.databinding.ViewMaxNumberOfCardsDetailsBinding
import com.dalvenix.features.aircashcards.databinding.ViewNewCardDetails2StepsBinding
import com.dalvenix.features.aircashcards.databinding.ViewNewCardDetails3StepsBinding
import com.dalvenix.features.aircashcards.databinding.ViewNewCardDetailsBinding
import com.dalvenix.features.aircashcards.databinding.ViewVerificationRejectedDetailsBinding
import com.dalvenix.features.aircashcards.googlewallet.GoogleWalletManager
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.cardactions.pin.ChangeCardPinActivity
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import com.dalvenix.libraries.core.extensions.fadeIn
import com.dalvenix.libraries.core.extensions.fadeOut
import com.dalvenix.libraries.core.extensions.setupClickableLink
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.registerFragmentResultListeners
import com.dalvenix.libraries.core.ui.extensions.toPixels
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.wallet.Account
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Acts as the fragment result listener for the two keys registered in onCreate, and as the video
 * verification dialog's listener, so confirming that dialog starts profile verification.
 */
class DalvenixCardsActivity : BaseActivity(), FragmentResultListener, VideoVerificationDialog.Listener {

    /**
     * Supplied by Koin and also handed to BaseActivity through the viewModel override.
     */
    internal val cardsViewModel: DalvenixCardsViewModel by koinViewModel()
    /**
     * Bound on first access, so it must not be read before the content view holding R.id.root
     * exists; if that view is missing, the !! makes the first access throw.
     */
    internal val binding by lazy { ActivityDalvenixCardsBinding.bind(findViewById<View>(R.id.root)!!) }
    /**
     * Lazy, so the one instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private val pageCallback by lazy {
        createOnPageChangeCallback(
            onDragging = ::onCardsDragging,
            onSelected = ::onCardSelected
        )
    }

    /**
     * Captured by showCardDetails when it builds a panel; while it is null, taps on the delivery
     * buttons of that panel do nothing.
     */
    internal var personalInfoStatus: PersonalInfoStatus? = null
    /**
     * Its currentList is indexed by pager position whenever a page is selected or the activity
     * resumes.
     */
    internal val adapter = DalvenixCardsAdapter(OrderCardDetailsDiffUtilCallback)
    /**
     * Resolved lazily from Koin with this activity as its parameter; it is used for the in-wallet
     * check and for the Google Pay error code.
     */
    internal val googleWalletManager by inject<GoogleWalletManager> { parametersOf(this) }
    internal var transactionsCardsExtra: String? = null
    internal var opensSettings = false
    /**
     * When true, the next render of an active card clears it and opens the PIN change screen for
     * that card.
     */
    internal var pendingPinChange = false

    override fun getLayoutResId(): Int = R.layout.activity_dalvenix_cards
    override val screenName: String = "wallet-cardHome"
    override val viewModel: BaseViewModel get() = cardsViewModel
    override val toolbar: AppToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both keys are handled in onFragmentResult; results under any other key are never
        // delivered here.
        registerFragmentResultListeners(
            listOf(
                "LockCardFragmentResult",
                "PinCardFragmentResult"
            ),
            this
        )

        // Both extras come from the launching intent; opensSettings is false when the extra is
        // absent.
        transactionsCardsExtra = intent.getStringExtra("com.dalvenix.features.transactions.cards.extra")
        opensSettings = intent.getBooleanExtra("com.dalvenix.features.transactions.cards.extra.opensettings", false)

        // Keep the adjacent pages loaded
        binding.pager.offscreenPageLimit = 1
        // ViewPager2 holds its pages in an inner RecyclerView at child index 0, so the padding is
        // applied only when that child really is one.
        val pagerInner = binding.pager.getChildAt(ZERO_INDEX)
        if (pagerInner is RecyclerView) {
            // The same padding goes on the start and end, and the top and bottom get 0.
            val padding = resources.getDimensionPixelOffset(R.dimen.padding_medium)
            // Let the viewpager know it should have this padding at its end/start
            pagerInner.setPadding(padding, ZERO_INDEX, padding, ZERO_INDEX)
            // Make both visible outer pages render into view bounds, even horizontally offscreen
            pagerInner.clipToPadding = false
        }

        binding.pager.adapter = adapter
        // The callback is registered after the adapter is set, so its onPageSelected reports
        // positions in this adapter's list.
        binding.pager.registerOnPageChangeCallback(pageCallback)
        // Tilts and offsets the side pages
        binding.pager.setPageTransformer { page, position ->
            val verticalOffset = 0.1F * (1F - abs(position))
            page.rotationY = 20 * position

            // Only position exactly 0 gets full opacity. A page at -1 or 1, or any page
            // mid-swipe, is drawn at 0.6.
            page.alpha = if (position != 0f) {
                0.6f
            } else {
                1f
            }
            when {
                // Pages on the left move down and right by 24.toPixels(). Pages on the right move
                // up and left, pulling both toward the centre page.
                position < 0 -> {
                    // At position -0.5 on a page 1000 pixels tall, this gives a translationY of
                    // 50.
                    page.translationY = verticalOffset * page.height
                    page.translationX = 24.toPixels().toFloat()
                }

                position > 0 -> {
                    // The same numbers mirrored: position 0.5 on a 1000-pixel page gives -50.
                    page.translationY = -verticalOffset * page.height
                    page.translationX = -24.toPixels().toFloat()
                }
            }
        }

        // UI state is collected while the activity is at least CREATED, but navigation events only
        // while it is STARTED.
        cardsViewModel.uiState.collectWithLifecycle(this, Lifecycle.State.CREATED, this::setState)
        cardsViewModel.navigationEvents.collectWhenStarted(this, this::handleEvent)

        // Starts the first load; later reloads follow successful verification or card order
        // results.
        cardsViewModel.reloadCards()

        val scrollView = binding.scrollView
        val googlePayButtonFrame = binding.googlePayButtonFrame
        // Keeps the Google Pay button frame pinned as a footer of the scroll view.
        scrollView.attachStickyFooter(Color.BLACK, googlePayButtonFrame)

        val rootLayout = binding.googlePayButton.root
        rootLayout.onTapped { cardsViewModel.startGooglePayProvisioning() }
        // A hidden balance is masked with PasswordTransformationMethod; clearing the method shows
        // the plain text.
        cardsViewModel.balanceVisible.collectWhenStarted(this) { visible ->
            binding.cardBalance.transformationMethod = if (visible) null else PasswordTransformationMethod.getInstance()
        }
    }

    override fun onDestroy() {
        // Removed before super so the pager stops reporting page changes to a destroyed activity.
        binding.pager.unregisterOnPageChangeCallback(pageCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the panel for the current page on every resume. getOrNull yields null for an
        // empty list or a position past its end, and showCardDetails then leaves the panel empty.
        val currentItem = binding.pager.currentItem
        showCardDetails(adapter.currentList.getOrNull(currentItem))
    }

    /**
     * onDragging fires only on the switch into SCROLL_STATE_DRAGGING, not on settling or idle, and
     * onSelected forwards the new page index unchanged.
     */
    private fun createOnPageChangeCallback(
        onDragging: () -> Unit,
        onSelected: (Int) -> Unit
    ) = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                onDragging()
            }
        }

        override fun onPageSelected(position: Int) {
            onSelected(position)
        }
    }

    /**
     * Builds a fresh settings action for each tap.
     */
    private fun openCardSettings(card: DalvenixCard.ActiveCard) {
        OpenCardSettingsAction(this).invoke(card)
    }

    private fun onCardSelected(index: Int) {
        // A position outside the list gives null here rather than throwing.
        val cardDetails = adapter.currentList.getOrNull(index)
        showCardDetails(cardDetails)
    }

    /**
     * The details panel always fades out, while the optional views fade only if they are currently
     * visible. showCardDetails fades them back in once a page is selected.
     */
    internal fun onCardsDragging() {
        val binding = binding
        binding.cardDetails.fadeOut { }
        binding.messageSecondary.takeIf { it.isVisible }?.fadeOut { }
        binding.nameLabel.takeIf { it.isVisible }?.fadeOut { }
        binding.cardBalance.takeIf { it.isVisible }?.fadeOut { }
        binding.newCardBackground.takeIf { it.isVisible }?.fadeOut { }
    }

    /**
     * Renders one card: records it as the active card, sets the wallet button, balance, name and
     * message, rebuilds the details panel for the card's kind, and adjusts the scroll padding. A
     * null card clears the panel and leaves only the shared views.
     */
    internal fun showCardDetails(details: DalvenixCard?) {
        val binding = binding
        val activeCard = details as? DalvenixCard.ActiveCard
        // Any card that is not an ActiveCard, or no card at all, sets this to null.
        cardsViewModel.activeCard = activeCard

        if (activeCard != null && activeCard.isExternalWalletAvailable) {
            // The wallet check suspends, so by the time it returns the user may have swiped to
            // another card. The button is changed only if that same card is still the active one,
            // and it is shown only when the card is not yet in the wallet.
            lifecycleScope.launch {
                val notInWallet = !googleWalletManager.isCardInWallet(activeCard.details.last4Digits)
                if (cardsViewModel.activeCard == activeCard) {
                    binding.googlePayButtonFrame.isVisible = notInWallet
                }
            }
        } else {
            binding.googlePayButtonFrame.visibility = View.GONE
        }

        val newCard = details as? DalvenixCard.NewCard
        // The name label needs a balance-bearing card (active, or an order in progress) and a
        // non-empty name; the balance field itself is shown only for an active card.
        val displayBalance = activeCard != null || details is DalvenixCard.OrderInProgress
        val nameValue = details?.details?.cardName.orEmpty()
        val displayNameLabel = displayBalance && nameValue.isNotEmpty()
        lifecycleScope.launch {
            binding.cardBalance.isVisible = details is DalvenixCard.ActiveCard
        }
        // The tap listener is set again on every render and replaces the previous one.
        binding.cardBalance.onTapped { cardsViewModel.toggleBalanceVisibility() }

        // Old observers are removed first, so repeated renders do not stack up renderers; each
        // emitted balance is drawn by a new CardBalanceRenderer.
        cardsViewModel.singleEvents.removeObservers(this)
        cardsViewModel.singleEvents.observe(this) { balance ->
            CardBalanceRenderer(binding, this).invoke(balance)
        }

        if (activeCard != null) {
            // Balance of the wallet account in the card's currency, zero if there is none
            val currencyISOCode = activeCard.currencyISOCode
            // Only Account.Default accounts are searched, and the first one matching the currency
            // wins. For a EUR card with default accounts of 10 USD and 5 EUR, the result is 5 EUR.
            // With no matching account, or no wallet status, it is Money(0.0, "EUR").
            val balance = cardsViewModel.uiState.value.walletStatus
                ?.accounts
                ?.filterIsInstance<Account.Default>()
                ?.firstOrNull { it.balance.currency.isoCode == currencyISOCode }
                ?.balance
                ?: Money(0.0, currencyISOCode)
            // Setting the value triggers the observer registered just above, which renders the
            // balance.
            cardsViewModel.singleEvents.value = balance
        }

        if (newCard != null) {
            binding.messageSecondary.apply {
                // The card limit is passed into the description text as a string.
                text = newCard.maxCardNumber.toString()
                    .let { displayedMaxNumber -> getString(R.string.getDalvenix_h5_CardActivationDescNum, displayedMaxNumber) }
                fadeIn(alpha)
            }
        }

        // The text is set on every render, but the label is faded in only when a name is to be
        // shown.
        if (displayNameLabel) {
            binding.nameLabel.fadeIn(binding.nameLabel.alpha)
        }
        binding.nameLabel.text = nameValue

        // Taken as a local copy, so the button listeners below use the status held at render time,
        // not any later value.
        val status = personalInfoStatus
        // The layout is chosen by the card's subtype; no card, or an order whose status is
        // DeliveryStatus.Other, gives no layout.
        val layout: View? = when (details) {
            is DalvenixCard.ActiveCard -> {
                ViewActiveCardDetailsBinding
                    .inflate(LayoutInflater.from(this), binding.cardDetails, false)
                    .apply {
                        root.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        contactlessPaymentInfoContainer.isVisible = details.displayContactlessInfo
                        // Active and Inactive cards get an unchecked block toggle, and Denial gets
                        // a checked unblock toggle. Closed hides both the lock and settings
                        // buttons, and any other status hides only the lock.
                        when (details.cardStatus) {
                            CardStatus.Active, CardStatus.Inactive -> {
                                lockCardButton.setTitle(R.string.label_BlockCard)
                                lockCardButton.isVisible = true
                                lockCardButton.checked = false
                            }
                            CardStatus.Denial -> {
                                lockCardButton.setTitle(R.string.label_UnBlockCard)
                                lockCardButton.isVisible = true
                                lockCardButton.checked = true
                            }
                            CardStatus.Closed -> {
                                lockCardButton.isVisible = false
                                cardSettingsButton.isVisible = false
                            }
                            else -> {
                                lockCardButton.isVisible = false
                            }
                        }

                        viewCardActivityButton.setDebouncedOnTapListener {
                            ShowActiveCardTransactions(this@DalvenixCardsActivity, details).invoke()
                        }
                        cardSettingsButton.setDebouncedOnTapListener { openCardSettings(details) }
                        // PIN change and lock toggling are handed to the view model with this
                        // card.
                        changePinButton.setDebouncedOnTapListener { cardsViewModel.changePin(details) }
                        lockCardButton.setDebouncedOnTapListener { cardsViewModel.toggleCardLocked(details) }
                    }
                    .root
            }

            is DalvenixCard.MaxNumberOfCards -> {
                val context = binding.cardDetails.context
                ViewMaxNumberOfCardsDetailsBinding
                    .inflate(LayoutInflater.from(context), binding.cardDetails, false)
                    .apply {
                        root.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                        // Both labels take maxCardNumber: the subtitle as text and the title as a
                        // number.
                        subtitleLabel.text = context
                            .getString(R.string.dalvenixCards_h5_MaxNumOfCardsDesc, details.maxCardNumber.toString())
                        titleLabel.text = context
                            .getString(R.string.dalvenixCards_h3_MaxNumberOfCards, details.maxCardNumber)
                    }
                    .root
            }

            is DalvenixCard.NewCard -> {
                val context = binding.cardDetails.context
                ViewNewCardDetailsBinding
                    .inflate(LayoutInflater.from(context), binding.cardDetails, false)
                    .apply {
                        root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        // The activation panel shows only when the card asks for activation, and
                        // the order button only when the card allows ordering.
                        root.isVisible = details.showCardActivation

                        val videoVerificationHint = context.getString(R.string.getDalvenix_h5_DalvenixCardActivationDesc2)
                        // Tapping the hint's link opens the video verification dialog; the profile
                        // hint's link opens profile verification.
                        info2Message.setupClickableLink(videoVerificationHint, false, R.color.colorBlueLight) {
                            showVideoVerificationDialog(context)
                        }

                        val profileVerificationHint = context.getString(R.string.getDalvenix_h5_DalvenixCardActivationDesc1)
                        info1Message.setupClickableLink(profileVerificationHint, false, R.color.colorBlueLight) {
                            startUserVerificationActivity(context)
                        }
                        cardDeliveryButton.setDebouncedOnTapListener {
                            onCardDeliveryTapped(
                                activity = this@DalvenixCardsActivity,
                                personalInfoStatus = status ?: return@setDebouncedOnTapListener,
                                reloadCards = cardsViewModel::loadCards,
                                reportCardReceived = cardsViewModel::onCardReceivedConfirmed
                            )
                        }
                        orderCardButton.isVisible = details.showCardOrder
                        orderCardButton.setDebouncedOnTapListener {
                            // A successful order result reloads the cards in onActivityResult.
                            startActivityForResult(Actions.createIntent(context, "com.dalvenix.features.ordercard.open"), OrderCardRequestCode)
                        }
                    }
                    .root
            }

            is DalvenixCard.OrderInProgress -> {
                // OrderedReceived shows the three-step view and CardOrderInProcess the two-step
                // view. CardInDelivery shows the delivery address with a receipt button, and
                // VerificationRejected offers verification again.
                when (details.deliveryStatus) {
                    DeliveryStatus.OrderedReceived -> {
                        ViewNewCardDetails3StepsBinding
                            .inflate(LayoutInflater.from(binding.cardDetails.context), binding.cardDetails, false)
                            .root
                    }
                    DeliveryStatus.CardOrderInProcess -> {
                        ViewNewCardDetails2StepsBinding
                            .inflate(LayoutInflater.from(binding.cardDetails.context), binding.cardDetails, false)
                            .root
                    }
                    DeliveryStatus.CardInDelivery -> {
                        val context = binding.cardDetails.context
                        ViewCardInDeliveryDetailsBinding
                            .inflate(LayoutInflater.from(context), binding.cardDetails, false)
                            .apply {
                                messageSecondary.text = context.getString(
                                    R.string.dalvenixCards_h5_CardInDeliveryDesc,
                                    details.address
                                )
                                cardDeliveryButton.setDebouncedOnTapListener {
                                    // Passing the order sends the tap down the in-delivery action
                                    // path instead of the new-card flow.
                                    onCardDeliveryTapped(
                                        activity = this@DalvenixCardsActivity,
                                        personalInfoStatus = status ?: return@setDebouncedOnTapListener,
                                        reloadCards = cardsViewModel::loadCards,
                                        reportCardReceived = cardsViewModel::onCardReceivedConfirmed,
                                        orderInProgress = details
                                    )
                                }
                            }
                            .root
                    }
                    DeliveryStatus.VerificationRejected -> {
                        val context = binding.cardDetails.context
                        ViewVerificationRejectedDetailsBinding
                            .inflate(LayoutInflater.from(context), binding.cardDetails, false)
                            .apply {
                                cardDeliveryButton.setDebouncedOnTapListener {
                                    startUserVerificationActivity(context)
                                }
                            }
                            .root
                    }
                    is DeliveryStatus.Other -> null
                }
            }

            null -> null
        }

        // The panel is always cleared. For no card, or a DeliveryStatus.Other order, it stays
        // empty.
        binding.cardDetails.removeAllViews()
        if (layout != null) {
            binding.cardDetails.addView(layout)
        }

        // Faded in even when the panel stays empty.
        binding.cardDetails.fadeIn(binding.cardDetails.alpha)
        val scrollView = binding.scrollView
        if (newCard != null) {
            binding.newCardBackground.fadeIn(binding.newCardBackground.alpha)
            // A new card gets bottom padding of 20.toPixels(); every other case resets it to 0.
            scrollView.updatePadding(bottom = 20.toPixels())
        } else {
            scrollView.updatePadding(bottom = 0.toPixels())
        }

        // A requested PIN change opens once an active card is shown
        if (pendingPinChange && details != null && details is DalvenixCard.ActiveCard) {
            // The flag is cleared before the screen opens, so later renders do not open it again.
            pendingPinChange = false
            startActivity(ChangeCardPinActivity.createIntent(this, details.cardId, null, false))
        }
    }

    /**
     * A new card's or a delivered card's button: activation (or confirming receipt) for a verified
     * user, video verification or a pending notice otherwise.
     */
    private fun onCardDeliveryTapped(
        activity: BaseActivity,
        personalInfoStatus: PersonalInfoStatus,
        reloadCards: (CardResponse, Boolean) -> Unit,
        reportCardReceived: (String) -> Unit,
        orderInProgress: DalvenixCard.OrderInProgress? = null,
    ) {
        // The action depends only on whether an order was passed: the new card button passes none,
        // and the in-delivery button passes its order.
        if (orderInProgress == null) {
            ShowNewCardFlowAction(activity, personalInfoStatus, reloadCards, reportCardReceived).invoke()
        } else {
            CardInDeliveryDetailsAction(activity, personalInfoStatus, reloadCards, reportCardReceived, orderInProgress).invoke()
        }
    }

    private fun showVideoVerificationDialog(context: Context) {
        // Confirming the dialog comes back through onVerificationConfirmed.
        VideoVerificationDialog().showSafely(supportFragmentManager)
    }

    private fun startUserVerificationActivity(context: Context) {
        OpenProfileVerificationAction(context).invoke()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Results under any other key are ignored.
        when (requestKey) {
            "LockCardFragmentResult" -> {
                // A lock result is forwarded only when it carries a non-empty string.
                result.getString("returnLockCardExtra")
                    ?.takeIf { it.isNotEmpty() }
                    ?.apply { cardsViewModel.onCardLocked(this) }
            }
            "PinCardFragmentResult" -> {
                val cardId = result.getString("returnChangePinCardIdExtra")
                val currentPin = result.getString("returnChangePinCurrentPinExtra")
                // A PIN request is forwarded only if both the card id and the current PIN are
                // present and non-empty.
                if (!cardId.isNullOrEmpty() && !currentPin.isNullOrEmpty()) {
                    cardsViewModel.onChangePinRequest(cardId, currentPin)
                }
            }
        }
    }

    override fun onVerificationConfirmed() {
        // Its OK result reloads the cards through onActivityResult.
        startActivityForResult(Actions.createProfileVerificationIntent(this, false), UserVerificationRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // After a successful verification or a placed order the cards are reloaded. Other
            // results of these fall through to super.
            (requestCode == UserVerificationRequestCode || requestCode == OrderCardRequestCode) && resultCode == RESULT_OK -> {
                cardsViewModel.reloadCards()
            }
            // The card comes back as a parcelable extra, read the typed way on API 33 and later
            // and by cast before that. A missing extra or one of the wrong type leaves the name
            // unchanged.
            requestCode == ShowCaseRequestCode && resultCode == RESULT_OK -> {
                if (data != null) {
                    val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra("extraCard", CardDetails::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra<Parcelable>("extraCard") as? CardDetails
                    }
                    if (card != null) {
                        cardsViewModel.setName(
                            cardId = card.cardId,
                            name = card.cardName
                        )
                    }
                }
            }
            // Every result for the provisioning request is handled here and never reaches super.
            // OK reports success for the current active card, if there is one, and nothing happens
            // otherwise. The manager's own error code maps to an attestation error, and any other
            // code is logged and reported as a general provisioning error.
            requestCode == GooglePayProvisioningRequestCode -> when (resultCode) {
                RESULT_OK -> {
                    cardsViewModel.activeCard
                        ?.details
                        ?.let { cardsViewModel.onCardAddedToGoogleSuccess(it) }
                }
                RESULT_CANCELED -> cardsViewModel.onGooglePayProvisioningCanceled()
                googleWalletManager.GooglePayErrorCode -> cardsViewModel.onGooglePayAttestationError()
                else -> {
                    Logger.logException(Exception("Google Pay error, resultCode: $resultCode"))
                    cardsViewModel.onGooglePayProvisioningError()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Used both as the pager's child index and as the zero top and bottom padding.
         */
        private const val ZERO_INDEX = 0
        /**
         * These codes only need to differ from one another so that onActivityResult can tell the
         * results apart.
         */
        private const val UserVerificationRequestCode = 60893
        private const val ShowCaseRequestCode = 38979
        private const val GooglePayProvisioningRequestCode = 4660
        private const val OrderCardRequestCode = 48060
    }
}
