/*
 * Shows the Favorite service's onboarding screen on top of the shared onboarding flow. It supplies
 * its inflated layout and finds the close button, finish button and progress bar by resource id.
 * Its entry animation starts the progress bar and fades in an arrow and an instruction.
 * createIntent builds the launching intent with SERVICE_FAVORED, which the base activity sends to
 * its view model on creation.
 */
package com.dalvenix.libraries.core.onboarding

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.databinding.ActivityFavoriteOnboardingBinding
import com.dalvenix.libraries.core.ui.extensions.fadeIn
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.jaldarix.multiprogressbar.MultiProgressBar
import kotlin.LazyThreadSafetyMode

/**
 * Onboarding screen for the Favorite service.
 */
class FavoriteOnboardingActivity : BaseOnboardingActivity() {

    /**
     * Inflated on first use. LazyThreadSafetyMode.NONE skips locking, so it must only be read on
     * the main thread.
     */
    private val binding: ActivityFavoriteOnboardingBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFavoriteOnboardingBinding.inflate(layoutInflater)
    }

    /**
     * Found in the activity's content view on first read. The !! throws if the view is missing, so
     * these must not be read before the layout is set.
     */
    private val closeButtonLazy by lazy { findViewById<ImageView>(2131362165)!! }
    private val finishButtonLazy by lazy { findViewById<TextView>(2131362509)!! }
    private val progressBarLazy by lazy { findViewById<MultiProgressBar>(2131362815)!! }

    override val singleDisplayTime: Float = 1f
    /**
     * Starts the entry animation after 400, down from the base 600.
     */
    override val animationDuration: Long = 400L

    override fun getViewBinding(): ViewBinding = binding

    override fun getCloseButton(): ImageView = closeButtonLazy

    override fun getFinishButton(): TextView = finishButtonLazy

    override fun getProgressBar(): MultiProgressBar = progressBarLazy

    /**
     * The progress bar is started through the binding, while getProgressBar finds one by id; both
     * are used on the same screen.
     */
    override fun playEntryAnimation() {
        binding.multiProgressBar.start()
        binding.arrow.fadeIn(null)
        binding.instruction.fadeIn(null)
    }

    companion object {
        /**
         * The SERVICE_FAVORED extra makes the base onCreate mark that onboarding as done once this
         * screen opens.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, FavoriteOnboardingActivity::class.java)
            intent.putExtra(
                BaseOnboardingActivity.EXTRA_ONBOARDING_STATUS,
                OnboardingStatusKey.SERVICE_FAVORED
            )
            return intent
        }
    }

}
