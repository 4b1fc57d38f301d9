/*
 * Shows the details of one transaction whose id comes from an intent extra and is passed to the
 * view model's start in onCreate. Each state the view model emits reaches renderState, which
 * rebuilds the list of detail rows, fills the coupon block and decides which footer buttons show.
 * One-shot events arrive in consumeEvent and open other screens, show dialogs or a PDF, update the
 * caption, reload the data or close the screen. The result defaults to canceled and becomes
 * RESULT_OK only on CloseTransactionDetails, while screens opened through resultLauncher close
 * this one too when they come back canceled.
 */
package com.dalvenix.features.transactions.details

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dalvenix.features.services.shared.navigation.ServicesNavigator
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.databinding.ActivityTransactionDetailsBinding
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.ChangeTransactionCaption
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.CloseTransactionDetails
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.EnableCancelTransactionButton
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.OpenPdf
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.OpenSendMoneyScreen
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.OpenServiceScreen
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.RefreshTransactionDetails
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.ShowError
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.ShowServiceNotAvailable
import com.dalvenix.features.transactions.details.TransactionDetailsEvent.ShowUpdateAvailable
import com.dalvenix.features.transactions.details.view.NoteView
import com.dalvenix.features.transactions.shared.DocumentType
import com.dalvenix.features.transactions.shared.EasyPayCancellationStatus
import com.dalvenix.features.transactions.shared.TransactionType
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.RepeatTransactionParameters
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.copyToClipboard
import com.dalvenix.libraries.core.extensions.getStringResourceId
import com.dalvenix.libraries.core.extensions.openPdf
import com.dalvenix.libraries.core.extensions.openPlayStore
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.TransactionDetailEntry
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionDetailsActivity :
    BaseActivity2<TransactionDetailsUiState, TransactionDetailsEvent>() {

    private val servicesNavigator: ServicesNavigator by inject()

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. A canceled result from the send-money or service screen finishes this
     * screen as well, and any other result code keeps it open.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> if (result.resultCode == resultCanceled) finish() }

    private val transactionId by lazy {
        // A missing extra becomes an empty id, which is still passed to viewModel.start.
        intent.getStringExtra("com.dalvenix.features.transactions.details.extra").orEmpty()
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the overridden
     * getViewBinding below. NONE skips locking, so the binding must be created and read from a
     * single thread.
     */
    @get:JvmName("viewBindingLazy")
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTransactionDetailsBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModel<TransactionDetailsViewModel>()
    override fun getViewBinding() = viewBinding
    override fun getViewModel(): BaseViewModel2<*, *> = viewModel
    override fun getToolbar(): AppToolbar = viewBinding.toolbar

    override fun getAnalyticsScreenName() = "wallet-transactionDetails"

    override fun consumeEvent(event: TransactionDetailsEvent) {
        when (event) {
            is ShowError -> {
                // Every ShowError shows the same network-problem message, whatever the event
                // holds.
                val message = getString(R.string.error_network_problem)
                showErrorDialog(message)
            }

            is OpenPdf -> openPdf(event.file)

            is OpenSendMoneyScreen -> {
                // The repeat data travels as one parameters object under the send-money extra, and
                // the launcher makes a canceled return close this screen.
                val intent = Actions.createIntent(this, "com.dalvenix.features.sendmoney.open")
                    .putExtra(
                        "com.dalvenix.features.sendmoney.extra",
                        RepeatTransactionParameters(
                            event.contact,
                            event.amount,
                            event.currencyIsoCode,
                            event.note
                        )
                    )
                resultLauncher.launch(intent)
            }

            is OpenServiceScreen -> servicesNavigator.navigateToService(
                this,
                event.service,
                parameters = event.predefinedServiceParameters,
                launcher = resultLauncher
            )

            is ShowServiceNotAvailable -> {
                val description = event.service.partnerOutOfServiceDescription.orEmpty()
                // Joins the two partner texts with one space, and each null part becomes empty, so
                // when both are null the message is a single space.
                val msg = "$description ${event.service.partnerOutOfServiceTryLater.orEmpty()}"
                showErrorDialog(getString(R.string.service_not_available), msg)
            }

            ShowUpdateAvailable -> showConfirmDialog(
                title = getString(R.string.function_not_available),
                message = getString(R.string.asking_for_update),
                confirmListener = { openPlayStore() }
            )

            // This is the only place that replaces the RESULT_CANCELED default set in onCreate.
            CloseTransactionDetails -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            is ChangeTransactionCaption -> {
                viewBinding.transactionDetailsCaption.apply {
                    // A null caption hides the view and clears its text, so no stale caption stays
                    // behind it.
                    visibility = if (event.caption == null) View.GONE else View.VISIBLE
                    text = event.caption.orEmpty()
                }
            }

            // Reloads with the same id and checks the contacts permission again, since it may have
            // changed. Unlike the first load in onCreate, it passes true for
            // closeTransactionDetailsOnTypeChanged.
            RefreshTransactionDetails -> viewModel.start(
                transactionId = transactionId,
                checkPhoneNumber = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED,
                closeTransactionDetailsOnTypeChanged = true,
                context = this@TransactionDetailsActivity
            )

            // Undoes the disabling done by the cancel tap handler in renderState, so the user can
            // try again.
            EnableCancelTransactionButton -> viewBinding.cancelTransactionButton.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.repeatButton.onTapped {
            // Taps that come before the first state are ignored.
            val state = viewModel.state.value ?: return@onTapped
            val phone = state.phoneNumber.orEmpty()
            // Without a contact, a placeholder is built from the phone number. Its last argument
            // is the text before the first space, so "+381 64 123" gives "+381", and a number
            // without a space is passed whole.
            val contact = state.contact ?: SelectedContact(
                -1L,
                "",
                phone,
                false,
                phone.substringBefore(" ")
            )
            // A missing amount is sent as 0.0.
            val amount = state.amount ?: 0.0
            val note = state.note.orEmpty()
            // The branches are checked in order, so a payout wins over partnerId and partnerId
            // wins over parkingPartnerId. When none of them matches, the tap does nothing.
            when {
                state.isW2WPayout() -> viewModel.emitEvent(
                    OpenSendMoneyScreen(
                        contact,
                        amount,
                        state.currencyIsoCode,
                        note
                    )
                )

                state.partnerId != null -> state.partnerId?.let {
                    viewModel.loadServiceDetails(it)
                }

                state.parkingPartnerId != null -> state.parkingPartnerId?.let {
                    viewModel.loadServiceDetails(it)
                }
            }
        }

        // The first load passes false for closeTransactionDetailsOnTypeChanged. Only the
        // RefreshTransactionDetails reload passes true.
        viewModel.start(
            transactionId = transactionId,
            checkPhoneNumber = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED,
            closeTransactionDetailsOnTypeChanged = false,
            context = this
        )

        viewBinding.apply {
            scrollView.attachStickyHeader(toolbar)
            scrollView.attachStickyFooter(Color.BLACK, bottomView)
        }

        // Set last in onCreate, so leaving with back reports canceled unless
        // CloseTransactionDetails sets RESULT_OK later.
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Runs for every state, so each listener is set again and the detail rows are removed and
     * rebuilt rather than appended twice.
     */
    override fun renderState(state: TransactionDetailsUiState) {
        with(viewBinding) {
            // The last flag, money out, is true for an amount below zero. A null amount gives false.
            transactionType.text = TransactionType.fromCode(state.type).describe(
                this@TransactionDetailsActivity,
                state.description,
                state.phoneNumber,
                true,
                (state.amount ?: 0.0) < 0.0
            )

            // The header text only ever shows the caption. When it is absent, the caption keeps
            // whatever visibility it had before.
            state.easyPayCancellationInfo?.let { cancellation ->
                cancellation.cancellationHeaderText?.let {
                    transactionDetailsCaption.text = it
                    transactionDetailsCaption.visibility = View.VISIBLE
                }
                cancellation.status?.let { status ->
                    when (status) {
                        EasyPayCancellationStatus.PENDING -> {
                            cancelTransactionButton.isEnabled = true
                            // The button is disabled before the view model is called, which blocks
                            // repeated submissions until EnableCancelTransactionButton arrives.
                            cancelTransactionButton.setDebouncedOnTapListener {
                                cancelTransactionButton.isEnabled = false
                                viewModel.onCancelTransactionTapped(getString(R.string.transaction_to_cancel))
                            }
                        }
                        // The button stays visible in this status but cannot be tapped, because
                        // its visibility depends only on a status being present.
                        EasyPayCancellationStatus.CANCELLATION_PENDING -> cancelTransactionButton.isEnabled =
                            false
                    }
                }
            }

            // Rows are added in a fixed order: reference number, fee or bonus, server rows,
            // partner account, total amount, then the note.
            detailsContainer.removeAllViews()

            addEntry(getString(R.string.reference_number), state.transactionId)

            state.feeOrBonus?.let {
                // Any other Fee kind still adds a row, but with an empty title.
                val title = when (it) {
                    is Fee.AsBonus -> getString(R.string.used_from_bonus_amount)
                    is Fee.WithoutDiscount -> getString(R.string.total_commission)
                    else -> ""
                }

                addEntry(title, it.getMoney().formattedAmount)
            }

            // Strings and Doubles use toString and dates use the day.month.year., hour:minute
            // pattern. Any other type becomes null and is skipped below.
            state.additionalInfoRows?.forEach { row ->
                val value = when (val rowValue = row.value) {
                    is String,
                    is Double -> rowValue.toString()

                    is ZonedDateTime -> DateTimeFormatter.ofPattern("dd.MM.yyyy., HH:mm").format(rowValue)

                    else -> null
                }

                // Null or blank values are dropped, while a null key only gives an empty title.
                if (value.isNullOrBlank().not()) {
                    addEntry(row.key.orEmpty(), value.orEmpty())
                }
            }

            state.accountInPartner?.let { transactionRow ->
                val titleRes = transactionRow.key.getStringResourceId(this@TransactionDetailsActivity)
                // A key with no matching string resource still adds the row, with an empty title.
                val title = titleRes?.let { getString(titleRes) }.orEmpty()
                addEntry(title, transactionRow.value)
            }

            // The total amount is added here only when the server sent no rows.
            if (state.additionalInfoRows.isNullOrEmpty()) {
                addEntry(getString(R.string.total_amount), state.price)
            }

            state.note?.let {
                // Added after all addEntry rows, so the note is always last in the container.
                detailsContainer.addView(
                    NoteView(this@TransactionDetailsActivity).apply {
                        content = it
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }

            state.couponInfo?.let { coupon ->
                couponContainer.visibility = VISIBLE

                couponAdditionalInfo.apply {
                    visibility = if (coupon.additionalInfo != null) VISIBLE else GONE
                    // Manual confirmation shows a plain white background, and otherwise the
                    // celebration drawable is used.
                    background = ContextCompat.getDrawable(
                        this@TransactionDetailsActivity,
                        if (coupon.manualConfirmation) R.drawable.background_white
                        else R.drawable.ic_celebration
                    )
                    text = coupon.additionalInfo
                }

                couponCode.text = coupon.couponCode

                // Copies the code of the coupon captured in this render.
                couponCodeCopyButton.onTapped { copyToClipboard(coupon.couponCode) }
            } ?: let {
                // Without coupon info, the whole coupon block is hidden.
                couponContainer.visibility = GONE
            }

            // Any document type other than WITHOUT_DOCUMENT counts as a business customer and
            // shows the download button.
            val businessCustomer = state.documentType != DocumentType.WITHOUT_DOCUMENT
            // Any cancellation status counts here, including CANCELLATION_PENDING, where the
            // button shows but is disabled.
            val holdingForSuccessfulEasyPayment = state.easyPayCancellationInfo?.status != null

            // With no label resource, the download label keeps its previous text.
            state.documentType.labelRes?.let {
                downloadLabel.text = getString(it)
            }

            downloadButton.apply {
                visibility = if (businessCustomer) VISIBLE else GONE
                onTapped { viewModel.onDownloadTapped() }
            }

            repeatButton.visibility = if (state.hasPartnerOrPayout) VISIBLE else GONE
            cancelTransactionButton.visibility =
                if (holdingForSuccessfulEasyPayment) VISIBLE else GONE

            // The footer is hidden only when the download, repeat and cancel buttons are all
            // hidden.
            bottomView.visibility =
                if (!businessCustomer && !state.hasPartnerOrPayout && !holdingForSuccessfulEasyPayment)
                    GONE
                else VISIBLE

            // The scroll view stays hidden until the first state has been rendered.
            scrollView.visibility = VISIBLE

            // The paid-early row is found by comparing its key with the localized string, and it
            // counts only when its value is a ZonedDateTime.
            val paidEarlyDate =
                state.additionalInfoRows?.firstOrNull { it.key == getString(R.string.transaction_paid_early) }?.value as? ZonedDateTime

            repeatButton.text =
                if (paidEarlyDate != null && ZonedDateTime.now().compareTo(paidEarlyDate) <= 0) {
                    getString(R.string.advance_payment_is_possible_on)
                } else {
                    getString(R.string.repeat)
                }
        }
    }

    /**
     * Appends one full-width title/value row to detailsContainer. Rows whose title is the
     * localized paid-early text get bold styles.
     */
    private fun addEntry(title: String, value: String) {
        viewBinding.detailsContainer.addView(
            TransactionDetailEntry(this).also {
                it.title = title
                it.value = value

                if (title == getString(R.string.transaction_paid_early)) {
                    it.binding.titleView.apply {
                        // The setTextAppearance overload without a context exists only from API
                        // 23, so older devices use the overload that takes a context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setTextAppearance(R.style.TextStyle_Body_Strong_1)
                        } else {
                            setTextAppearance(context, R.style.TextStyle_Body_Strong_1)
                        }
                        // The typeface is set after the text appearance, so the semibold font
                        // replaces whatever typeface the style applies.
                        typeface = resolveFont(R.font.poppins_semibold)
                    }

                    it.binding.valueView.apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setTextAppearance(R.style.TextStyle_Body_Strong_2)
                        } else {
                            setTextAppearance(context, R.style.TextStyle_Body_Strong_2)
                        }
                        typeface = resolveFont(R.font.poppins_semibold)
                    }
                }
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    companion object {
        /**
         * resultLauncher compares the returned result code against this value.
         */
        private const val resultCanceled = Activity.RESULT_CANCELED
    }
}
