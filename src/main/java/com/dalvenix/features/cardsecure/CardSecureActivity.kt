/*
 * Reads a transaction id from the launching intent, asks the view model for that transaction's
 * status, and routes the user based on the transaction info in the rendered state. Card, abon and
 * cash-deposit transactions are forwarded to a matching confirmation screen, and this activity
 * closes. A questionnaire opens a bottom sheet whose result can close the activity. Token and
 * AcPay transactions do nothing. View-model events show a non-cancelable dialog whose primary
 * button finishes the activity. transactionId is assigned in onCreate before getStatus is called,
 * and both the forwarding and questionnaire paths read it.
 */
package com.dalvenix.features.cardsecure

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.cardsecure.countdown.abon.ConfirmTransactionAbonActivity
import com.dalvenix.features.cardsecure.countdown.card.ConfirmTransactionCardActivity
import com.dalvenix.features.cardsecure.countdown.cash.ConfirmTransactionCashDepositActivity
import com.dalvenix.features.cardsecure.databinding.ActivityCardSecureBinding
import com.dalvenix.features.cardsecure.questionnaire.QuestionnaireBottomSheet
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardSecureActivity : BaseActivity2<CardSecureUiState, CardSecureEvent>() {

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the
     * getViewModel() override below.
     */
    @get:JvmName("getCardSecureViewModel")
    private val viewModel by viewModel<CardSecureViewModel>()

    /**
     * This lazy is unsynchronized, so the binding must only be touched from one thread; it is
     * inflated on first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCardSecureBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only below Android 8.0 (API 26); newer versions keep their default
        // orientation handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A missing extra throws IllegalArgumentException with this message, so the activity
        // cannot start without an id.
        transactionId = requireNotNull(intent.getStringExtra("com.dalvenix.features.cardsecure.extra")) {
            "transactionId is null"
        }

        // The status result comes back later through renderState or consumeEvent, not as a return
        // value.
        viewModel.getStatus(transactionId)
    }

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun getViewBinding(): ViewBinding = binding

    override fun renderState(state: CardSecureUiState) {
        when (val transactionInfo = state.transactionInfo) {
            is TransactionInfo.AbonTransaction -> {
                openConfirmActivity(ConfirmTransactionAbonActivity::class.java, transactionInfo)
            }
            is TransactionInfo.CardTransaction -> {
                openConfirmActivity(ConfirmTransactionCardActivity::class.java, transactionInfo)
            }
            is TransactionInfo.CashDepositTransaction -> {
                openConfirmActivity(ConfirmTransactionCashDepositActivity::class.java, transactionInfo)
            }
            is TransactionInfo.Questionnaire -> {
                // The key matches the keyExtraRequestCode passed to the sheet below, so the
                // sheet's result is delivered to onResultListener.
                setFragmentResultListener(
                    "requestCodeQuestionnaireBottomSheet",
                    ::onResultListener
                )

                val sheetClass = QuestionnaireBottomSheet::class
                val builder = QuestionnaireBottomSheet.Builder(sheetClass)
                val extras = builder.bundle
                extras.putString("keyExtraTransactionId", transactionId)
                extras.putParcelable("keyExtraTransactionInfo", transactionInfo)
                // onResultListener finishes the activity only when the sheet returns this same
                // action code, 10.
                extras.putInt("keyExtraActionCode", 10)
                extras.putString("keyExtraRequestCode", "requestCodeQuestionnaireBottomSheet")
                // Class.newInstance builds the sheet reflectively, which needs a public
                // no-argument constructor; the builder's bundle then becomes its arguments.
                val sheet = sheetClass.java.newInstance()
                sheet.arguments = extras
                sheet.show(supportFragmentManager, "questionnaireBottomSheet")
            }
            is TransactionInfo.TokenTransaction,
            is TransactionInfo.AcPayTransaction -> { /* NO-OP */
            }
        }
    }

    override fun consumeEvent(event: CardSecureEvent) {
        when (event) {
            // All three events build the same dialog and differ only in state; the dialog is
            // non-cancelable, so its button's finish() is how it closes the activity.
            CardSecureEvent.OpenTransactionAlreadyConfirmedDialog -> {
                CardSecureDialog.newInstance(
                    state = CardSecureDialogState.AlreadyConfirmed,
                    primaryAction = { finish() },
                ).showSafely(supportFragmentManager)
            }
            CardSecureEvent.OpenTransactionAlreadyRejectedDialog -> {
                CardSecureDialog.newInstance(
                    state = CardSecureDialogState.AlreadyRejected,
                    primaryAction = { finish() },
                ).showSafely(supportFragmentManager)
            }
            CardSecureEvent.OpenTransactionErrorDialog -> {
                CardSecureDialog.newInstance(
                    state = CardSecureDialogState.Error,
                    primaryAction = { finish() },
                ).showSafely(supportFragmentManager)
            }
        }
    }

    /**
     * Back presses are swallowed, so this screen is closed through finish() calls: after
     * forwarding, on the questionnaire result, or from a dialog button.
     */
    override fun onBackPressed() { /* NO-OP */
    }

    private fun openConfirmActivity(
        clazz: Class<*>,
        transactionInfo: TransactionInfo,
    ) {
        // These extra keys differ from the keyExtra* keys used for the questionnaire sheet.
        val intent = Intent(this, clazz).apply {
            putExtra("extraTransactionInfo", transactionInfo)
            putExtra("extraTransactionId", transactionId)
        }
        startActivity(intent)
        // Finishing takes this routing screen off the back stack, so leaving the confirmation
        // screen does not return here.
        finish()
    }

    /**
     * Other request codes are ignored. Bundle.getInt returns 0 for a missing key, so a result
     * without an action code keeps the activity open.
     */
    private fun onResultListener(requestCode: String, bundle: Bundle) {
        when (requestCode) {
            "requestCodeQuestionnaireBottomSheet" -> {
                if (bundle.getInt("keyExtraActionCode") == 10) finish()
            }
        }
    }

    private lateinit var transactionId: String

    companion object
}
