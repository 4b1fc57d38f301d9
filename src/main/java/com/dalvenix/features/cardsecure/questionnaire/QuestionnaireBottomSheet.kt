/*
 * Shows a questionnaire for one transaction in a bottom sheet that cannot be cancelled or dragged,
 * and reports back to the parent fragment when it closes. The view model is built from the
 * transaction id and questionnaire info in the fragment arguments. Taps go to the view model, and
 * its UI state stream drives the list, the confirm button, a success dialog and dismissal. On
 * dismiss, the action code from the arguments is sent as a fragment result, but only if a request
 * key was given.
 */
package com.dalvenix.features.cardsecure.questionnaire

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardsecure.CardSecureDialog
import com.dalvenix.features.cardsecure.CardSecureDialogState
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.databinding.BottomSheetQuestionnaireBinding
import com.dalvenix.features.questionnaire.ui.QuestionnaireAdapter
import com.dalvenix.features.questionnaire.ui.QuestionnaireItemDecoration
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class QuestionnaireBottomSheet : BaseBottomSheetDialogFragment2() {

    // contactsContent is the id of the layout's root view inside the dialog
    private val binding by viewBinding(BottomSheetQuestionnaireBinding::bind, R.id.contactsContent)
    /**
     * This lambda runs on first access of viewModel, so the arguments must already be set.
     * transactionInfo ends up null if the stored parcelable is not a
     * TransactionInfo.Questionnaire.
     */
    private val viewModel by viewModel<QuestionnaireViewModel> {
        val transactionId = requireArguments().getString("keyExtraTransactionId")
        val args = requireArguments()
        // the typed getParcelable overload exists only from API 33 on
        val transactionInfo = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("keyExtraTransactionInfo", TransactionInfo.Questionnaire::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("keyExtraTransactionInfo") as? TransactionInfo.Questionnaire
        }
        parametersOf(transactionId, transactionInfo)
    }
    /**
     * Every change reported by the adapter is passed to onQuestionnaireChanged.
     */
    private val adapter by lazy { QuestionnaireAdapter { viewModel.onQuestionnaireChanged(it) } }

    override val layoutResId: Int = R.layout.bottom_sheet_questionnaire
    override val analyticsScreenName: String = "wallet-bottom-sheet-%s".format("questionnaireBottomSheet")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            scrollView.attachStickyHeader(
                toolbar,
                12f
            )
            // Close and ask-me-later take the same path, so closing the sheet never requests a
            // save.
            closeButton.setDebouncedOnTapListener { viewModel.onAskMeLater() }
            askMeLaterButton.setDebouncedOnTapListener { viewModel.onAskMeLater() }
            // A save is requested only when every group has a flagged item. Otherwise the tap does
            // nothing, even when the button is enabled.
            confirmButton.setDebouncedOnTapListener {
                if (viewModel.questionnaire.allGroupsHaveFlaggedItem()) {
                    viewModel.onSaveQuestionnaire()
                }
            }

            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(QuestionnaireItemDecoration())
        }

        // Collection is tied to viewLifecycleOwner, so it follows the view and not the fragment.
        viewModel.questionnaireUiState.collectWhenStarted(viewLifecycleOwner) {
            when (it) {
                is QuestionnaireUiState.ShowQuestionnaire -> {
                    adapter.items = it.questionnaire.questions
                    // The items are replaced as a whole, so the entire list is redrawn on each
                    // ShowQuestionnaire state.
                    adapter.notifyDataSetChanged()
                }
                is QuestionnaireUiState.ChangeButtonState -> binding.confirmButton.isEnabled = it.isEnabled
                is QuestionnaireUiState.OpenSuccessDialog -> {
                    // The sheet stays open behind the success dialog and is dismissed only from
                    // that dialog's callback.
                    CardSecureDialog
                        .newInstance(CardSecureDialogState.SuccessQuestionnaire, {
                            dismissDelayed()
                        })
                        .showSafely(parentFragmentManager)
                }
                is QuestionnaireUiState.DismissQuestionnaire -> dismissDelayed()
            }
        }

        // Reports the starting questions as a change after the collector is set up, so any state
        // emitted in reply reaches it.
        viewModel.onQuestionnaireChanged(viewModel.questionnaire.questions)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .also {
                // With cancel and dragging both off, back press, outside taps and swipes cannot
                // close the sheet, leaving dismissDelayed as the way out.
                isCancelable = false
                it.behavior.isDraggable = false
            }

    override fun onDismiss(dialog: DialogInterface) {
        // getInt yields 0 when no action code was stored. The result is posted before
        // super.onDismiss runs.
        val requestCode = requireArguments().getInt("keyExtraActionCode")
        val bundle = Bundle().apply {
            putInt("keyExtraActionCode", requestCode)
        }
        requireArguments().getString("keyExtraRequestCode")?.let {
            parentFragmentManager.setFragmentResult(it, bundle)
        }

        super.onDismiss(dialog)
    }

    /**
     * Builder here holds only the target class and an empty bundle.
     */
    class Builder(val kClass: KClass<*>) {
        val bundle = Bundle()
    }

    class BundleOptions

    companion object

    class ResultOptions
}
