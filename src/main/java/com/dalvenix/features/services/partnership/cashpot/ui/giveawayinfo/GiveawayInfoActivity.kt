/*
 * Drives a cash-pot giveaway info screen for a partner service. onCreate asks the view model for
 * giveaway info by the partner ID from getPrivateService() and for partner details from a
 * parcelable intent extra. Each state then goes to renderState, which fills the texts, stores a
 * non-null service in fallbackService and wires the back, rules and partner links. Once bottomView
 * has a measured size, its height picks the text styles and whether the icon is static or
 * animated. showStaticIcon and showAnimatedIcon each leave exactly one of the two icon views
 * visible.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo

import com.dalvenix.libraries.core.base.BaseViewModel2
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityGiveawayInfoBinding
import com.dalvenix.features.services.gamingpartner.GamingPartnerActivity
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.services.partnership.cashpot.ui.gamerules.GameRulesActivity
import com.dalvenix.libraries.actions.GiveawayScreenParameters
import com.dalvenix.libraries.core.extensions.isTallerThanScreenFraction
import com.dalvenix.libraries.core.extensions.setupClickableLink
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class GiveawayInfoActivity : BasePartnershipActivity<GiveawayInfoUiState, Unit>() {

    /**
     * Read once, on first access. The value is null if there is no intent, no extra, or an extra
     * of another type. API 33 and up use the typed overload; older versions cast with as?, so a
     * wrong type gives null instead of throwing.
     */
    private val screenParametersLazy: Lazy<GiveawayScreenParameters?> = lazy {
        intent?.let { safeIntent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                safeIntent.getParcelableExtra(KEY_EXTRA_PARTNER, GiveawayScreenParameters::class.java)
            } else {
                safeIntent.getParcelableExtra<Parcelable>(KEY_EXTRA_PARTNER) as? GiveawayScreenParameters
            }
        }
    }

    /**
     * Inflated from layoutInflater on first access. NONE skips locking, so the binding should only
     * be touched from one thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityGiveawayInfoBinding.inflate(layoutInflater)
    }
    private val viewModelLazy = viewModel<GiveawayInfoViewModel>()

    private val binding: ActivityGiveawayInfoBinding by bindingLazy

    /**
     * The first call here inflates the binding through bindingLazy.
     */
    override fun getViewBinding() = binding
    private val viewModel: GiveawayInfoViewModel by viewModelLazy
    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun consumeEvent(event: Unit) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each fetch runs only when its input exists. A missing partner ID or missing screen
        // parameters skips that request without any error.
        getPrivateService()?.partnerID?.let { partnerId ->
            viewModel.fetchGiveawayInfo(partnerId)
        }
        screenParametersLazy.value?.let { screenParameters ->
            viewModel.fetchPartnerDetails(screenParameters)
        }
    }

    override fun renderState(state: GiveawayInfoUiState) {
        // Taken from this state, so the later icon choice, even when deferred to a layout
        // callback, uses this value.
        val hasService = state.service != null
        with(binding) {

            state.apply {
                title.text = cashPotInfo.title
                body.text = cashPotInfo.body
                // A null subtitle leaves the view's visibility and text as they were.
                cashPotInfo.subtitle?.let {
                    contentSubtitle.isVisible = true
                    contentSubtitle.text = it
                }
                // A null service keeps whatever fallbackService already held.
                if (service != null) fallbackService = service
            }
            backButton.setDebouncedOnTapListener { finish() }
            gameRulesLabel.setupClickableLink(
                getString(R.string.giveaway_info_more_rules),
                true,
                R.color.primary_color
            ) {
                startActivity(
                    Intent(
                        this@GiveawayInfoActivity,
                        GameRulesActivity::class.java
                    ).apply {
                        // Sends an empty ID when no partner ID is available.
                        putExtra(KEY_EXTRA_PARTNER_ID, getPrivateService()?.partnerID ?: "")
                    }
                )
            }
            // Falls back to an empty name, so the formatted link text still renders.
            val partnerName: String = getPrivateService()?.partnerScreenInfo?.partnerName ?: ""
            actionLink.text = getString(R.string.giveaway_info_view_service, partnerName)
            actionLink.setDebouncedOnTapListener {
                // The tap does nothing while getPrivateService() is null.
                getPrivateService()?.run {
                    val bundleOptions = ActivityOptions.makeCustomAnimation(
                        this@GiveawayInfoActivity,
                        R.anim.anim_top_to_bot_up,
                        R.anim.anim_right_to_out_of_screen
                    ).toBundle()
                    startActivity(
                        Intent(
                            this@GiveawayInfoActivity,
                            GamingPartnerActivity::class.java
                        ).apply {
                            // this@run is the non-null service from getPrivateService(). The
                            // predefined-parameters extra is put explicitly as null.
                            putExtra("extra_service", this@run)
                            putExtra(
                                "extra_predefined_service_parameters",
                                null as Parcelable?
                            )
                        },
                        bundleOptions
                    )
                    // Closes this screen after starting the partner screen, so back does not
                    // return here.
                    finish()
                }
            }
            // Typography and icon depend on the measured height of the bottom view
            fun View.renderStateOnReady() {
                // Example: if the view passes the 0.5 check but not the 0.55 one, the text styles
                // switch and the animated icon is shown.
                if (isTallerThanScreenFraction(0.5)) {
                    TextViewCompat.setTextAppearance(title, R.style.text_E18_S)
                    TextViewCompat.setTextAppearance(contentSubtitle, R.style.text_E15_S)
                    TextViewCompat.setTextAppearance(body, R.style.text_E12_S)
                }

                if (isTallerThanScreenFraction(0.55)) {
                    showStaticIcon(hasService)
                } else {
                    showAnimatedIcon(hasService)
                }
            }
            // The height checks need a finished layout. If bottomView is not laid out yet, or a
            // layout is pending, the work waits for the next layout pass.
            if (ViewCompat.isLaidOut(bottomView) && !bottomView.isLayoutRequested) {
                bottomView.renderStateOnReady()
            } else {
                bottomView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the styling runs once, not on every later layout of
                        // bottomView.
                        v.removeOnLayoutChangeListener(this)
                        v.renderStateOnReady()
                    }
                })
            }
            // Shown right away, even if the deferred styling has not run yet.
            bottomView.isVisible = true
        }
    }

    private fun showStaticIcon(hasService: Boolean) {
        with(binding) {
            icon.setImageResource(
                when {
                    // With no service, the sad illustration is used.
                    hasService -> R.drawable.ill_cashpot_hero_regular
                    else -> R.drawable.ill_cashpot_hero_sad
                }
            )
            icon.isVisible = true
            animatedIcon.isVisible = false
        }
    }

    private fun showAnimatedIcon(hasService: Boolean) {
        with(binding) {
            icon.isVisible = false
            // Animation file chosen the same way as the static drawable: one for with a service,
            // one for without.
            animatedIcon.setAnimation(
                when {
                    hasService -> R.raw.glitch_bot_cash_pot_services_scree
                    else -> R.raw.glitch_bot_cash_pot_no_services_screen
                }
            )
            animatedIcon.isVisible = true
        }
    }

    companion object {
        private const val KEY_EXTRA_PARTNER = "com.dalvenix.features.services.private.giveaway.extra"
        private const val KEY_EXTRA_PARTNER_ID = "keyExtraPartnerId"
    }
}
