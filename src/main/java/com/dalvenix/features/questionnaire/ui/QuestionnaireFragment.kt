/*
 * Shows an editable questionnaire and reports its outcome to the screen that opened it through a
 * fragment result. The view model's state drives renderState, which enables the submit button and
 * refreshes the adapter, while edits in the adapter go back into the view model and trigger a
 * button-state event. Submit and validation events become result bundles keyed by the request code
 * argument, each carrying an action code and a validity flag.
 */
package com.dalvenix.features.questionnaire.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.questionnaire.R
import com.dalvenix.features.questionnaire.databinding.FragmentQuestionnaireBinding
import com.dalvenix.features.questionnaire.domain.Questionnaire
import com.dalvenix.libraries.core.base.BaseFragment2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuestionnaireFragment :
    BaseFragment2<Questionnaire, QuestionnaireEvent>(R.layout.fragment_questionnaire) {
    private val binding by viewBinding(FragmentQuestionnaireBinding::bind)
    /**
     * BaseFragment2 declares getViewModel(), so the property's own getter is given another JVM
     * name to avoid a signature clash.
     */
    @get:JvmName("getQuestionnaireViewModel")
    private val viewModel: QuestionnaireViewModel by viewModel()
    override fun getViewBinding() = binding
    override fun getViewModel() = viewModel

    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is reattached
     * if the view is rebuilt.
     */
    private val questionnaireAdapter by lazy {
        // The edited questions are written into state first, and that state is then read back for
        // the button event; a null state disables the button.
        QuestionnaireAdapter(
            onItemsChanged = { questions ->
                viewModel.updateState(viewModel.onQuestionnaireChanged(questions))
                viewModel.emitEvent(QuestionnaireEvent.ChangeButtonState(viewModel.state.value?.allGroupsAnswered() ?: false))
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionsList.apply {
            attachStickyFooter(Color.BLACK, binding.bottomFrame)
            adapter = questionnaireAdapter
            addItemDecoration(QuestionnaireItemDecoration())
        }

        binding.submitButton.setDebouncedOnTapListener {
            viewModel.launchWithLoading { viewModel.onConfirmTapped() }
        }
    }

    /**
     * The whole question list is replaced, so notifyDataSetChanged rebinds every row instead of
     * diffing.
     */
    override fun renderState(state: Questionnaire) {
        binding.submitButton.isEnabled = state.allGroupsAnswered()
        questionnaireAdapter.apply {
            items = state.questions
        }.notifyDataSetChanged()
    }

    override fun consumeEvent(event: QuestionnaireEvent) {
        when (event) {
            is QuestionnaireEvent.ChangeButtonState -> binding.submitButton.isEnabled = event.isEnabled
            QuestionnaireEvent.SubmitQuestionnaire -> _submitQuestionnaire()
            is QuestionnaireEvent.ChangeQuestionnaireStatus -> _changeQuestionnaireStatus(event)
            else -> {}
        }
    }

    /**
     * The submit outcome is always reported as valid; a missing action code argument reads as 0,
     * and nothing is sent without a request code.
     */
    private fun _submitQuestionnaire() {
        val result = Bundle().apply {
            putInt(BUNDLE_ACTION_CODE, requireArguments().getInt(ARG_KEY_SUBMIT_ACTION_CODE))
            putBoolean(BUNDLE_IS_VALID, true)
        }
        requireArguments().getString(ARG_KEY_REQUEST_CODE)?.let { setFragmentResult(it, result) }
    }

    /**
     * Like the submit result, but it uses the validation action code and passes through the
     * event's validity.
     */
    private fun _changeQuestionnaireStatus(event: QuestionnaireEvent.ChangeQuestionnaireStatus) {
        val result = Bundle().apply {
            putInt(BUNDLE_ACTION_CODE, requireArguments().getInt(ARG_KEY_VALIDATION_ACTION_CODE))
            putBoolean(BUNDLE_IS_VALID, event.isValid)
        }
        requireArguments().getString(ARG_KEY_REQUEST_CODE)?.let { setFragmentResult(it, result) }
    }

    class BundleOptions

    class ResultOptions

    class Builder(private val kClass: KClass<*>) {
        val args = Bundle()
    }

    /**
     * ARG keys are read from the fragment arguments, while BUNDLE keys name the entries of the
     * published result.
     */
    companion object {
        private const val ARG_KEY_REQUEST_CODE = "keyRequestCode"
        private const val ARG_KEY_SUBMIT_ACTION_CODE = "keySubmitActionCode"
        private const val ARG_KEY_VALIDATION_ACTION_CODE = "keyValidationActionCode"
        private const val BUNDLE_ACTION_CODE = "keyActionCode"
        private const val BUNDLE_IS_VALID = "keyIsValid"
    }
}
