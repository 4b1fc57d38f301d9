/*
 * Shows one partner onboarding screen whose title, instruction text and animation come from the
 * extras that createIntent puts on the intent. onCreate reads the three resource ids and applies
 * each one only when it is present and not zero, so a missing extra leaves that view as the layout
 * defines it. The get overrides hand the binding, buttons and progress bar to the base activity.
 * playEntryAnimation starts the progress bar, fades in the instruction, and plays the animation a
 * second after the fade's callback.
 */
package com.dalvenix.libraries.core.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ActivityPartnerOnboardingBinding
import com.dalvenix.libraries.core.extensions.launchAfterDelay
import com.dalvenix.libraries.core.ui.extensions.fadeIn
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.jaldarix.multiprogressbar.MultiProgressBar
import kotlin.LazyThreadSafetyMode

class PartnerOnboardingActivity : BaseOnboardingActivity() {

    companion object {
        private const val extraOnboardingStatus = "extraOnboardingStatus"
        private const val extraTitleRawId = "extraTitleRawId"
        private const val extraInstructionRawId = "extraInstructionRawId"
        private const val extraAnimRawId = "extraAnimRawId"
        private val segmentWeight = 3f

        /**
         * Builds the intent that carries every extra onCreate reads; passing 0 for a resource id
         * leaves that view unchanged.
         */
        fun createIntent(
            context: Context,
            onboardingStatus: OnboardingStatusKey?,
            titleRawId: Int,
            instructionRawId: Int,
            @RawRes animRawId: Int
        ): Intent {
            val intent = Intent(context, PartnerOnboardingActivity::class.java)
            intent.putExtra(extraOnboardingStatus, onboardingStatus)
            intent.putExtra(extraTitleRawId, titleRawId)
            intent.putExtra(extraInstructionRawId, instructionRawId)
            intent.putExtra(extraAnimRawId, animRawId)
            return intent
        }
    }

    /**
     * Inflated on first access with no locking because of NONE, so it must only be touched from
     * one thread; getViewBinding returns this same instance.
     */
    val binding: ActivityPartnerOnboardingBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPartnerOnboardingBinding.inflate(layoutInflater, null, false)
    }
    /**
     * getIntExtra falls back to 0 when the extra is absent, so 0 means not set; the value is null
     * only when the activity has no intent.
     */
    private val animRawId: Int? by lazy { intent?.getIntExtra(extraAnimRawId, 0) }
    private val titleResId: Int? by lazy { intent?.getIntExtra(extraTitleRawId, 0) }
    private val instructionResId: Int? by lazy { intent?.getIntExtra(extraInstructionRawId, 0) }

    /**
     * Looked up by id in the content view, not through binding; the !! throws if the shown layout
     * lacks that id.
     */
    private val closeButtonLazy: ImageView by lazy { findViewById<ImageView>(R.id.closeButton)!! }
    private val finishButtonLazy: TextView by lazy { findViewById<TextView>(R.id.finishButton)!! }
    val multiProgressBar: MultiProgressBar by lazy { findViewById<MultiProgressBar>(R.id.multiProgressBar)!! }

    override fun getViewBinding(): ViewBinding = binding
    override fun getCloseButton(): ImageView = closeButtonLazy
    override fun getFinishButton(): TextView = finishButtonLazy
    override fun getProgressBar(): MultiProgressBar = multiProgressBar
    override val singleDisplayTime: Float = segmentWeight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            if (titleResId != null && titleResId != 0) {
                onbPartnerTitle.setText(titleResId!!)
            }
            if (instructionResId != null && instructionResId != 0) {
                instruction.setText(instructionResId!!)
            }
            if (animRawId != null && animRawId != 0) {
                onbLottieAnimation.setAnimation(animRawId!!)
            }
        }
    }

    override fun playEntryAnimation() {
        with(binding) {
            multiProgressBar.start()
            instruction.fadeIn {
                // Runs from inside the fadeIn callback, so the Lottie animation starts 1000 ms
                // after that callback and not alongside the fade.
                launchAfterDelay(1000L) {
                    onbLottieAnimation.playAnimation()
                }
            }
        }
    }
}
