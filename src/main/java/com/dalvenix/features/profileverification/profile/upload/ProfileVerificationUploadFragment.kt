/*
 * Hosts the upload step of profile verification with an embedded questionnaire child fragment, and
 * switches the host activity's toolbar between a questionnaire mode and an upload mode. View-model
 * events drive navigation to the retirement destination, completion and the questionnaire toolbar.
 * Questionnaire results come back through a child fragment result listener keyed by the request
 * code placed in the questionnaire's arguments. The action codes 1000 and 1001 passed to the
 * questionnaire must match the ones the listener switches on.
 */
package com.dalvenix.features.profileverification.profile.upload

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadEvent
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadFragment
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadViewModel
import com.dalvenix.features.questionnaire.ui.QuestionnaireFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileVerificationUploadFragment : BaseVerificationUploadFragment<ProfileVerificationUploadViewModel>() {

    companion object {
        private const val INITIAL_STEP = 0
    }

    override val viewModel: ProfileVerificationUploadViewModel by viewModel()

    /**
     * Returns the same view model under the base type, so the base fragment and this one work on a
     * single instance.
     */
    override val uploadViewModel: BaseVerificationUploadViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When findVerificationActivity returns null, the safe call skips this, and both toolbar
        // helpers below likewise do nothing.
        findVerificationActivity()?.showContent(false)

        // Only the three listed events are acted on, and the else branch ignores every other
        // event.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                BaseVerificationUploadEvent.OpenIntroScreen -> {
                    findNavController().navigate(R.id.action_from_upload_to_retirement, null)
                }
                is BaseVerificationUploadEvent.CompleteProfileVerification -> {
                    // The fragment only relays completion, and the view model carries it out.
                    viewModel.onCompleteProfileVerification()
                }
                is BaseVerificationUploadEvent.OpenQuestionnaireScreen -> {
                    displayQuestionnaireToolbar()
                }
                else -> {}
            }
        }

        // This key must equal the keyRequestCode string put into the questionnaire arguments
        // below, or no result reaches this listener.
        childFragmentManager.setFragmentResultListener("requestCodeQuestionnaireFragment", viewLifecycleOwner) { _, result ->
            val isValid = result.getBoolean("keyIsValid")
            when (result.getInt("keyActionCode")) {
                // Submitted: the questionnaire closes, and an upload already finished completes the
                // verification (sent while the state still holds the old validity).
                1000 -> {
                    displayUploadToolbar()
                    binding.questionnaireFragment.visibility = View.GONE
                    if (viewModel.uploadUiState.value.isUploadSuccess) {
                        viewModel.emitEvent(viewModel.uploadEvents, BaseVerificationUploadEvent.CompleteProfileVerification)
                    }
                    viewModel.mutableUiState.update { it.copy(isQuestionnaireCompleted = isValid) }
                }
                // Validated: the toolbar follows the answers' validity, and the questionnaire stays.
                1001 -> if (isValid) displayUploadToolbar() else displayQuestionnaireToolbar()
            }
        }

        val fragmentManager = childFragmentManager
        val containerId = binding.fragmentContainer.id
        val questionnaireClass = QuestionnaireFragment::class
        // Submit is 1000 and validation is 1001, the same values the result listener above
        // switches on.
        val questionnaireArguments = QuestionnaireFragment.Builder(questionnaireClass).args.apply {
            putInt("keySubmitActionCode", 1000)
            putInt("keyValidationActionCode", 1001)
            putString("keyRequestCode", "requestCodeQuestionnaireFragment")
        }
        // A fresh instance is built through its no-argument constructor on every view creation,
        // but it is only attached when the container is still empty.
        val fragment = questionnaireClass.java.newInstance().apply {
            arguments = questionnaireArguments
        }
        // It is added as a child of this fragment into its container view, once; a recreated view
        // gets the existing one back from the child fragment manager.
        if (fragmentManager.findFragmentById(containerId) == null) {
            fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commit()
        }
    }

    /**
     * Questionnaire mode hides the progress bar and makes toolbar back behave like the activity's
     * back press.
     */
    fun displayQuestionnaireToolbar() {
        findVerificationActivity()?.apply {
            setProgressVisible(false)
            toolbar.onBackTappedListener = { onBackPressed() }
            setToolbarTitle(R.string.verification_upload_toolbar_title_prepaid)
        }
    }

    /**
     * Upload mode shows progress set to 7, and toolbar back ends the whole activity rather than
     * stepping back.
     */
    fun displayUploadToolbar() {
        findVerificationActivity()?.apply {
            setProgressVisible(true)
            updateProgress(7)
            toolbar.onBackTappedListener = {
                // closes the verification flow
                setResult(Activity.RESULT_OK)
                finish()
            }
            setToolbarTitle(R.string.verification_upload_toolbar_title)
        }
    }
}
