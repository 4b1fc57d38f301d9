/*
 * Base activity for a multi-step verification flow. Subclasses supply the navigation graph, step
 * counts and a data holder; this class hosts the graph, drives a step label and a progress bar,
 * and asks for confirmation before discarding on back. onCreate inflates the graph, can override
 * its start destination, and pads the content below the progress bar once layout has run.
 * showContent reapplies that saved padding later.
 */
package com.dalvenix.features.profileverification.base

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ActivityVerificationBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.animation.ProgressBarAnimation
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

abstract class BaseVerificationActivity<HOLDER : BaseVerificationDataHolder> : BaseActivity() {
	final override fun getLayoutResId() = R.layout.activity_verification
	final override val viewModel: BaseViewModel = BaseViewModel()
	abstract val navGraphId: Int
	/**
	 * Null keeps the graph's own start destination; see onCreate.
	 */
	open val startDestinationId: Int? get() = null
	abstract val totalSteps: Int
	/**
	 * Bottom edge of the progress bar in pixels, 0 until the layout callbacks in onCreate run;
	 * showContent reuses it.
	 */
	private var contentTopPadding = 0
	abstract val dataHolder: HOLDER

	/**
	 * Lazy, so the intent extra is read on first use; a missing extra or a missing extras bundle
	 * both mean false.
	 */
	val isRegistrationFlow: Boolean by lazy {
		intent.extras?.getBoolean("com.dalvenix.features.profileverification.extra") ?: false
	}

	abstract val currentStep: Int
	abstract val maxSteps: Int

	val binding: ActivityVerificationBinding by viewBinding(ActivityVerificationBinding::bind)
	final override val toolbar: AppToolbar get() = binding.toolbar

	open fun discardData() {
		dataHolder.clear()
	}

	fun setProgressVisible(visible: Boolean) {
		binding.progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
	}

	fun setToolbarTitle(titleRes: Int?) {
		binding.toolbar.title = titleRes?.let { getString(it) } ?: ""
	}

	/**
	 * Example: step 3 with maxSteps 5 shows as 3 of 5 in the registration flow and as 2 of 4
	 * otherwise; a null maxSteps leaves the label's maximum unchanged.
	 */
	fun updateStepLabel(step: Int, maxSteps: Int?) {
		// Outside the registration flow the steps are shown one lower.
		val adjustedMaxSteps = maxSteps
			?.let { if (isRegistrationFlow) it else it - 1 }
		val adjustedCurrentStep = if (isRegistrationFlow) step else step - 1
		binding.verificationStepLabel.let {
			adjustedMaxSteps?.let { max -> it.maxSteps = max }
			it.currentStep = adjustedCurrentStep
		}
	}

	fun showContent(animate: Boolean) {
		with(binding) {
			navHostFragment.setPadding(
				navHostFragment.paddingLeft,
				contentTopPadding,
				navHostFragment.paddingRight,
				navHostFragment.paddingBottom
			)
			// The progress bar shows only when animate is true; otherwise it becomes invisible but
			// keeps its space in the layout.
			setProgressVisible(animate)
			toolbar.visibility = View.VISIBLE
			verificationStepLabel.visibility = View.VISIBLE
		}
	}

	/**
	 * Back, including the toolbar's back tap, never leaves directly: only the dialog's discard
	 * action clears the data holder, sets RESULT_CANCELED and finishes.
	 */
	override fun onBackPressed() {
		showDialogWithDefaults(
			getString(R.string.verification_discard_dialog_title),
			getString(R.string.verification_discard_dialog_message),
			{
				discardData()
				setResult(RESULT_CANCELED)
				finish()
			},
			getString(R.string.lbl_discard),
			null,
			null,
			null,
			false
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val navHostController = (binding.navHostFragment.getFragment<Fragment>() as NavHostFragment).navController
		val navGraph = navHostController.navInflater.inflate(navGraphId)
		navGraph.setStartDestination(startDestinationId ?: navGraph.startDestinationId)
		navHostController.setGraph(navGraph, null)

		toolbar.onBackTappedListener = {
			onBackPressed()
		}

		// The content starts below the progress bar once toolbar and progress bar are laid out.
		if (binding.toolbar.isLaidOut && !binding.toolbar.isLayoutRequested) {
			if (binding.progressBar.isLaidOut && !binding.progressBar.isLayoutRequested) {
				contentTopPadding = binding.progressBar.bottom
				binding.navHostFragment.setPadding(
					binding.navHostFragment.paddingLeft,
					contentTopPadding,
					binding.navHostFragment.paddingRight,
					binding.navHostFragment.paddingBottom
				)
			} else {
				binding.progressBar.doOnLayout {
					contentTopPadding = binding.progressBar.bottom
					binding.navHostFragment.setPadding(
						binding.navHostFragment.paddingLeft,
						contentTopPadding,
						binding.navHostFragment.paddingRight,
						binding.navHostFragment.paddingBottom
					)
				}
			}
		} else {
			// doOnLayout defers work until a view's next layout pass, so the padding waits first
			// for the toolbar and then for the progress bar, whichever is not yet laid out.
			binding.toolbar.doOnLayout {
				if (binding.progressBar.isLaidOut && !binding.progressBar.isLayoutRequested) {
					contentTopPadding = binding.progressBar.bottom
					binding.navHostFragment.setPadding(
						binding.navHostFragment.paddingLeft,
						contentTopPadding,
						binding.navHostFragment.paddingRight,
						binding.navHostFragment.paddingBottom
					)
				} else {
					binding.progressBar.doOnLayout {
						contentTopPadding = binding.progressBar.bottom
						binding.navHostFragment.setPadding(
							binding.navHostFragment.paddingLeft,
							contentTopPadding,
							binding.navHostFragment.paddingRight,
							binding.navHostFragment.paddingBottom
						)
					}
				}
			}
		}

		updateStepLabel(currentStep, maxSteps)
	}

	fun updateProgress(stepsDone: Int) = updateProgress(this, stepsDone)

	companion object {
		fun updateProgress(activity: BaseVerificationActivity<*>, stepsDone: Int) {
			val binding = activity.binding
			// Fraction of totalSteps done, scaled to a percent: 2 of 5 steps gives 0.4 and then
			// 40.
			val stepProgressDecimal = stepsDone.toFloat() / activity.totalSteps
			val stepProgress: Float = stepProgressDecimal * 100
			// Set animation for progress bar.
			val progressView = binding.progressBar

			// Animates from the bar's current progress over 500 ms only while the bar is visible;
			// a hidden bar is set directly with the float truncated, so 66.6 becomes 66.
			if (progressView.visibility == View.VISIBLE) {
				val anim: Animation = ProgressBarAnimation(
					progressView,
					progressView.progress.toFloat(),
					stepProgress,
				)
				anim.duration = 500
				progressView.startAnimation(anim)
			} else {
				binding.progressBar.progress = stepProgress.toInt()
			}
		}

	}
}

/**
 * Returns null when the fragment is detached or is hosted by any other activity.
 */
internal fun Fragment.findVerificationActivity(): BaseVerificationActivity<*>? = activity as? BaseVerificationActivity<*>
