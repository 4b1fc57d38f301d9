/*
 * Runs a barcode scanning screen for adding a loyalty card, built on the shared code scanning
 * activity, with a manual code entry panel as an alternative. onCreate reads the card type from
 * the intent, adds the manual entry panel and an "enter code manually" button to the root layout
 * in code, subscribes to the view model's events and state, and then hands the type to the view
 * model. Events then drive the screen: a permission result turns scanning on, loader events switch
 * the panel between input and progress, a preview event opens a card fragment whose save confirms
 * the card, and success returns the card as the activity result. setScanningVisible keeps the
 * analyzer, the positioning overlay and the manual entry button in step.
 */
package com.dalvenix.features.loyalty.scan

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.loyalty.LoyaltyCardFragment
import com.dalvenix.features.loyalty.LoyaltyCardType
import com.dalvenix.features.loyalty.R
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.CodeScanningActivity
import com.dalvenix.libraries.codescanning.CodeScanningViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.setRippleForeground
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.onTapped
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LoyaltyCardScanActivity : CodeScanningActivity() {

    private val viewModel: LoyaltyCardScanViewModel by viewModel()

    override val screenName: String = "wallet-loyaltyCards-addCard"

    override val scanningViewModel: CodeScanningViewModel get() = viewModel

    override val primingTextIds: Pair<Int, Int> get() =
        R.string.add_loyalty_card_label to R.string.scan_loyalty_card_hint

    /**
     * The getter builds a new list on each read.
     */
    override val barcodeFormats: List<BarcodeFormat> get() = listOf(
        BarcodeFormat.FORMAT_QR_CODE,
        BarcodeFormat.FORMAT_CODE_128,
        BarcodeFormat.FORMAT_EAN_13,
        BarcodeFormat.FORMAT_ITF,
        BarcodeFormat.FORMAT_CODE_39
    )

    private lateinit var manuallyAddCardView: ManuallyAddCardView
    private lateinit var enterCodeManuallyLabel: TextView

    /**
     * Assigned on each preview event and never cleared in this class, so once a preview has been
     * shown the permission result path no longer turns scanning on.
     */
    private var loyaltyCardFragment: LoyaltyCardFragment? = null

    /**
     * Stays null until the first state with a non-null card type arrives.
     */
    private var titleLabel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, the method returns right after super.onCreate, before any
        // views, collectors or view model data are set up.
        val loyaltyCardType = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extraLoyaltyCardType", LoyaltyCardType::class.java)
            } else {
                // Before API 33 the untyped overload is used, and the safe cast turns a Parcelable
                // of another type into null.
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("extraLoyaltyCardType") as? LoyaltyCardType
            }
        ) ?: return

        if (!::manuallyAddCardView.isInitialized) {
            manuallyAddCardView = ManuallyAddCardView(this).apply {
                id = View.generateViewId()
                visibility = View.GONE
                listener = object : ManuallyAddCardView.Listener {
                    override fun onAddCard(code: String) {
                        // Reads the type from the current UI state rather than the local read from
                        // the intent; while the state has no type, the entered code is dropped.
                        val type = viewModel.uiState.value.loyaltyCardType ?: return
                        viewModel.onCodeEnteredManually(type = type, code = code)
                    }

                    override fun onScanClicked() {
                        // Scanning is turned back on only in the callback, after the panel's hide
                        // animation has finished.
                        manuallyAddCardView.hideWithAnimation {
                            setScanningVisible(visible = true)
                        }
                    }
                }
            }
            // The panel is added before the constraint set is cloned, so the clone includes its
            // id; it is then pinned to the bottom and both sides of the parent.
            rootLayout.addView(manuallyAddCardView, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            ConstraintSet().apply {
                clone(rootLayout)
                connect(manuallyAddCardView.id, BOTTOM, PARENT_ID, BOTTOM)
                connect(manuallyAddCardView.id, START, PARENT_ID, START)
                connect(manuallyAddCardView.id, END, PARENT_ID, END)
                applyTo(rootLayout)
            }
        }

        if (!::enterCodeManuallyLabel.isInitialized) {
            enterCodeManuallyLabel = TextView(this).apply {
                id = View.generateViewId()
                TextViewCompat.setTextAppearance(this, R.style.Body_Strong)
                background = ContextCompat.getDrawable(this@LoyaltyCardScanActivity, R.drawable.background_hero_button)
                setRippleForeground()
                layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // Uses the companion values: 16 dp at the sides and bottom, and 14 dp vertical
                    // padding below.
                    setMargins(sideMargin, 0, sideMargin, bottomMargin)
                }
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, R.font.messina_sans_medium)
                val horizontalPadding = 12.dpToPx()
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                setText(R.string.enter_code_manually)
                visibility = View.GONE
            }
            rootLayout.addView(enterCodeManuallyLabel)
            ConstraintSet().apply {
                clone(rootLayout)
                connect(enterCodeManuallyLabel.id, BOTTOM, PARENT_ID, BOTTOM, 16.dpToPx())
                connect(enterCodeManuallyLabel.id, START, PARENT_ID, START)
                connect(enterCodeManuallyLabel.id, END, PARENT_ID, END)
                applyTo(rootLayout)
            }
            // Tapping turns scanning off, shows the panel, resets it to the input state and
            // focuses the code field.
            enterCodeManuallyLabel.onTapped {
                setScanningVisible(visible = false)
                manuallyAddCardView.showWithAnimation()
                lifecycleScope.launch {
                    // The keyboard request runs in lifecycleScope after 250 ms, so it is cancelled
                    // if the activity is destroyed first.
                    delay(250L)
                    WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.ime())
                }
                manuallyAddCardView.binding.let { binding ->
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.addButton.visibility = View.VISIBLE
                    binding.codeInput.visibility = View.VISIBLE

                    binding.codeInput.requestFocus()
                }
            }
        }

        // Collectors are attached before onCreateData is called with the type read from the
        // intent.
        with(viewModel) {
            scanEvents.collectWhenStarted(this@LoyaltyCardScanActivity, ::onEvent)
            uiState.collectWhenStarted(this@LoyaltyCardScanActivity, ::onStateChanged)

            onCreateData(loyaltyCardType)
        }
    }

    private fun onEvent(event: LoyaltyCardScanEvent) {
        when {
            event == LoyaltyCardScanEvent.PermissionResultReceived -> {
                // Scanning is turned on only if no preview fragment has been created and the
                // manual panel is GONE.
                if (loyaltyCardFragment == null && manuallyAddCardView.visibility == View.GONE) {
                    setScanningVisible(visible = true)
                }
            }

            // Hides the progress bar and shows the add button and input again.
            event == LoyaltyCardScanEvent.HideCardLoader -> {
                manuallyAddCardView.binding.progressBar.visibility = View.INVISIBLE
                manuallyAddCardView.binding.addButton.visibility = View.VISIBLE
                manuallyAddCardView.binding.codeInput.visibility = View.VISIBLE
            }

            event == LoyaltyCardScanEvent.ShowCardLoader -> {
                // The panel is shown here as well, so a loader started by a scanned code also
                // appears in it.
                manuallyAddCardView.showWithAnimation()
                manuallyAddCardView.binding.let { binding ->
                    binding.progressBar.visibility = View.VISIBLE
                    binding.addButton.visibility = View.INVISIBLE
                    binding.codeInput.visibility = View.INVISIBLE
                }
            }

            event is LoyaltyCardScanEvent.ShowCardPreview -> {
                // Plays only when the base class provides a secondary player.
                secondarySoundPlayer?.start()

                // Each preview event creates a new fragment and replaces the stored reference; an
                // earlier fragment is not dismissed here.
                loyaltyCardFragment = LoyaltyCardFragment.newInstance(
                    card = event.loyaltyCard,
                    preview = true
                ).apply {
                    listener = object : LoyaltyCardFragment.Listener {
                        override fun onClose() {
                            // Closing the preview turns scanning back on for another attempt.
                            setScanningVisible(visible = true)
                        }

                        override fun onSave() {
                            // Saving uses the type in the current state; if it is null, nothing is
                            // confirmed.
                            viewModel.uiState.value.loyaltyCardType?.let { viewModel.onCardConfirmed(it) }
                        }
                    }
                    show(supportFragmentManager, "loyaltyCardFragmentTag")
                }
            }

            event is LoyaltyCardScanEvent.CardAddedSuccessfully -> {
                // The added card goes back to the caller under "extraCard" with RESULT_OK, and the
                // activity finishes.
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra("extraCard", event.loyaltyCard)
                )
                finish()
            }
        }
    }

    private fun onStateChanged(state: LoyaltyCardScanUiState) {
        // States without a type are ignored, and an existing title is neither hidden nor removed.
        if (state.loyaltyCardType != null) {
            titleLabel?.let {
                it.text = state.loyaltyCardType.name
                // This return leaves onStateChanged, so the creation code below runs only while
                // titleLabel is still null.
                return
            }
            // Adds the title view on the first state with a non-null type. Later states update
            // its text.
            titleLabel = TextView(this).apply {
                id = View.generateViewId()
                TextViewCompat.setTextAppearance(this, R.style.Headline_Hyper_Bold)
                typeface = ResourcesCompat.getFont(context, R.font.messina_sans_medium)
                text = state.loyaltyCardType.name
                rootLayout.addView(this)

                ConstraintSet().apply {
                    clone(rootLayout)
                    // The title is pinned 24 dp below the top of the parent and centred between
                    // its sides.
                    connect(id, TOP, PARENT_ID, TOP, 24.dpToPx())
                    connect(id, START, PARENT_ID, START)
                    connect(id, END, PARENT_ID, END)
                    applyTo(rootLayout)
                }
            }
        }
    }

    private fun setScanningVisible(visible: Boolean) {
        // Stopping the analyzer keeps codes from being detected while the manual panel or a
        // preview is open.
        barcodeImageAnalyzer.scanning = visible

        binding.positionCodeGroup.visibility = if (visible) View.VISIBLE else View.GONE
        // The manual entry button is shown only while scanning is visible, and hidden otherwise.
        enterCodeManuallyLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * These pixel values are computed once, when the companion object is initialized.
         */
        private val sideMargin = 16.dpToPx()
        private val bottomMargin = 16.dpToPx()
        private val verticalPadding = 14.dpToPx()
    }
}
