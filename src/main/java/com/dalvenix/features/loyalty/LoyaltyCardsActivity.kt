/*
 * Shows the user's loyalty cards in a grid and keeps the adapter's card list in line with the view
 * model. Full states from renderState replace that list. Delete events and add results change it
 * in place, and each path then resets the empty label. A tap opens a card fragment, and a long tap
 * opens a delete confirmation sheet whose result arrives through a listener on "requestKeyAction".
 * The add button registers a different listener on that same key. The adapter is a lateinit built
 * in onCreate before viewModel.start(), so renderState and consumeEvent must not run before then.
 */
package com.dalvenix.features.loyalty

import androidx.viewbinding.ViewBinding
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.MultiListener
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.loyalty.add.AddNewLoyaltyCardBottomSheet
import com.dalvenix.features.loyalty.databinding.ActivityLoyaltyCardsBinding
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.onboarding.FavoriteOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.listener.longtap.GlobalDebouncedOnLongTapListenerImpl
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.ActionBottomSheet
import com.dalvenix.libraries.core.views.onTapped
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoyaltyCardsActivity : BaseActivity2<MyLoyaltyCardsUiState, MyLoyaltyCardsEvent>() {
    private val screenName = "wallet-loyaltyCards-myCards"
    internal val viewModel: LoyaltyCardsViewModel by viewModel()

    /**
     * The lazy block uses no locking: the first access inflates the binding, and every later
     * access, including getViewBinding, reuses that same instance.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoyaltyCardsBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ViewBinding = viewBinding
    private val toolbar by lazy {
        viewBinding.toolbar
    }
    /**
     * This is null when the intent has no extras or no value under this key, and the favorite
     * toggle then does nothing.
     */
    private val partnerId by lazy {
        intent?.extras?.getString("com.dalvenix.features.services.private.partnerid.extra")
    }
    /**
     * This is null only when the intent has no extras; a missing key gives false, and onCreate
     * also falls back to false.
     */
    private val isFavorite by lazy {
        intent?.extras?.getBoolean("com.dalvenix.features.services.private.isfavorite.extra", false)
    }
    private val tapListener: GlobalDebouncedOnTapListenerImpl by inject()
    private val longTapListener: GlobalDebouncedOnLongTapListenerImpl by inject()

    private lateinit var adapter: LoyaltyCardsAdapter

    /**
     * Each tap shows a new non-preview fragment for the tapped card.
     */
    private val cardTapHandler: (MyLoyaltyCard) -> Unit = { card ->
        LoyaltyCardFragment.newInstance(
            card = card,
            preview = false
        ).show(supportFragmentManager, "loyaltyCardFragmentTag")
    }

    /**
     * The listener is bound to the tapped card and registered before the sheet is shown, under the
     * same request key the add button uses. The button labels and their action codes travel to the
     * sheet in the builder's bundle.
     */
    private val cardDeleteHandler: (MyLoyaltyCard) -> Unit = { card ->
        setFragmentResultListener(
            "requestKeyAction",
            CardDeleteConfirmListener(
                activity = this,
                card = card
            )
        )
        val builder = ActionBottomSheet.Builder(ActionBottomSheet::class)
        val title = getString(R.string.delete_card_confirmation, card.name)
        val args = builder.bundle
        args.putString("actionBottomSheet_key_title", title)
        val positiveText = getString(R.string.otp_auth_button_delete_txt)
        args.putString("actionBottomSheet_key_positive_button", positiveText)
        args.putInt("actionBottomSheet_key_positive_button_action", 4792)
        val negativeText = getString(R.string.otp_auth_button_keep_card_txt)
        args.putString("actionBottomSheet_key_negative_button", negativeText)
        args.putInt("actionBottomSheet_key_negative_button_action", 1)
        builder.show(supportFragmentManager)
    }

    /**
     * Rebuilds the screen from the whole state. For example, a state with three cards hides the
     * label and leaves the adapter holding those three.
     */
    override fun renderState(state: MyLoyaltyCardsUiState) {
        with(viewBinding) {
            emptyLabel.visibility = if (state.cards.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Clearing and refilling keeps the same list object the adapter reads, rather than
            // swapping in a new one.
            adapter.cards.run {
                clear()
                addAll(state.cards)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun consumeEvent(event: MyLoyaltyCardsEvent) {
        when (event) {
            is MyLoyaltyCardsEvent.RemoveDeletedCards -> {
                // Removes the card by equality; if no matching card is present, the list is
                // unchanged but the adapter is still notified.
                adapter.cards.remove(event.card)
                adapter.notifyDataSetChanged()
                // The label shows only when the count equals CARDS_COUNT_NO_CARDS. For example,
                // deleting the single remaining card leaves a size of 0, so the label becomes
                // VISIBLE.
                viewBinding.emptyLabel.visibility = when (adapter.cards.size) {
                    CARDS_COUNT_NO_CARDS -> View.VISIBLE
                    else -> View.GONE
                }
            }
            is MyLoyaltyCardsEvent.ShowFavoriteOnboarding -> {
                // If no lifecycle scope is found, the onboarding is skipped. After the delay, the
                // isFinishing check stops it from opening over an activity that is already
                // closing.
                findLifecycleScope()?.launch {
                    delay(event.delayInMillis)
                    if (isFinishing) {
                        return@launch
                    }
                    startActivity(
                        FavoriteOnboardingActivity.createIntent(
                            this@LoyaltyCardsActivity
                        )
                    )
                }
            }
        }
    }

    override fun getToolbar(): AppToolbar {
        return toolbar
    }

    override fun getViewModel(): BaseViewModel2<MyLoyaltyCardsUiState, MyLoyaltyCardsEvent> {
        return viewModel
    }

    override fun getAnalyticsScreenName(): String {
        return screenName
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for the add request code is handled here; every other result is passed
        // to super.
        if (requestCode == REQUEST_CODE_ADD_LOYALTY_CARD && resultCode == Activity.RESULT_OK) {
            data?.let {
                // From API 33 the card is read through the IntentExtras helper. Older versions
                // read "extraCard" with a safe cast, so a parcelable of another type becomes null
                // and is ignored.
                val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.getLoyaltyCardExtra(data) as MyLoyaltyCard?
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Parcelable>("extraCard") as? MyLoyaltyCard
                }
                card?.let {
                    // The new card is appended at the end of the list. For example, going from 0
                    // to 1 card hides the empty label.
                    adapter.cards.add(it)
                    adapter.notifyDataSetChanged()
                    viewBinding.emptyLabel.visibility = when (adapter.cards.size) {
                        CARDS_COUNT_NO_CARDS -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = LoyaltyCardsAdapter(
            tapListener = cardTapHandler,
            longTapListener = cardDeleteHandler,
            onTapDebouncedListener = tapListener,
            onLongTapDebouncedListener = longTapListener
        )

        with(viewBinding) {
            addNewCardButton.onTapped {
                // A fresh listener is registered on every tap, before the sheet that answers on
                // this key is shown.
                setFragmentResultListener(
                    "requestKeyAction",
                    MultiListener(this@LoyaltyCardsActivity, 8)
                )
                val sheetClass = AddNewLoyaltyCardBottomSheet::class
                val args = AddNewLoyaltyCardBottomSheet.Builder(sheetClass).bundle
                args.putInt("actionAddNewLoyaltyCardBottomSheet_key_add_new_card", 4790)
                args.putInt("actionAddNewLoyaltyCardBottomSheet_key_add_other_card", 4791)
                val manager = supportFragmentManager
                // This request key string matches the key the listener was registered on just
                // above.
                args.putString("actionAddNewLoyaltyCardBottomSheet_key_action_code", "requestKeyAction")
                // The sheet is created reflectively from its class, and its arguments are set
                // before show so it has them when it is attached.
                val sheet = sheetClass.java.newInstance()
                sheet.arguments = args
                sheet.show(manager, "tag_add_new_loyalty_card_bottom_sheet")
            }

            cardsList.adapter = adapter
            cardsList.addItemDecoration(LoyaltyCardsItemDecoration())
            // The grid has COLUMNS_COUNT (2) columns, so cards fill the grid two per row.
            cardsList.layoutManager = GridLayoutManager(
                cardsList.context,
                COLUMNS_COUNT
            )

            cardsList.attachStickyHeader(toolbar)
            cardsList.attachStickyFooter(Color.BLACK, buttonFrame)

            viewModel.start()

            this@LoyaltyCardsActivity.findLifecycleScope()?.launch {
                toolbar.favoriteButton.run {
                    visibility = View.VISIBLE
                    setAnimationEnabled(true)
                    // The change listener is attached first, and the initial checked state is then
                    // applied inside withoutCallbacks.
                    setOnCheckedChangeListener { isChecked ->
                        if (partnerId != null) {
                            viewModel.onFavoriteStatusChanged(
                                partnerId = partnerId!!,
                                isFavorite = isChecked,
                                animationDuration = animDuration
                            )
                        }
                    }
                    withoutCallbacks {
                        isChecked = (
                            isFavorite
                                ?: false
                            )
                    }
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_ADD_LOYALTY_CARD = 45067
        private const val COLUMNS_COUNT = 2
        /**
         * This is compared against adapter.cards.size to decide when the empty label shows.
         */
        private const val CARDS_COUNT_NO_CARDS = 0
    }
}
