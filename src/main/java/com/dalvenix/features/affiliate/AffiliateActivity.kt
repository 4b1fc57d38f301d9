/*
 * Shows the affiliate earned and waiting amounts, plus a bottom sheet. The sheet holds a contacts
 * fragment when READ_CONTACTS is granted and a permission-request fragment otherwise. Each
 * non-null uiState from AffiliateViewModel re-renders the screen and re-decides the sheet's
 * content. uiEvents and contactsViewModel pass contacts, invite taps and invite results between
 * the sheet and AffiliateViewModel. After layout, the scroll view is padded by the sheet's height
 * and a spacer is resized so the information text sits above the sheet. onResume restarts the view
 * model with the current permission state.
 */
package com.dalvenix.features.affiliate

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.affiliate.bottomsheet.ContactsFragment
import com.dalvenix.features.affiliate.bottomsheet.RequestPermissionFragment
import com.dalvenix.features.affiliate.completed.AffiliateCompletedActivity
import com.dalvenix.features.affiliate.databinding.ActivityAffiliateBinding
import com.dalvenix.features.affiliate.waiting.AffiliateWaitingActivity
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.hasPermission
import com.dalvenix.libraries.core.ui.extensions.dpToPixel
import com.dalvenix.libraries.core.ui.extensions.windowHeight
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.phoneinput.contacts.ContactsPermissionDelegate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.max

class AffiliateActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_affiliate
    override val viewModel: AffiliateViewModel by viewModel()
    /**
     * Relay to the contacts UI: the activity writes contacts and waitingAmount into it and reads
     * invitePhoneNumber back.
     */
    private val contactsViewModel: AffiliateContactsViewModel by viewModel()

    private val binding by viewBinding(ActivityAffiliateBinding::bind)

    /**
     * Lazy, so the delegate is built on first use, after the activity exists. A grant restarts the
     * view model with permission true, swaps in the contacts fragment and hides the rationale. A
     * denial hides the sheet container and shows the rationale.
     */
    private val contactsPermissionDelegate by lazy {
        ContactsPermissionDelegate(this).apply {
            onGranted = {
                viewModel.start(true)
                showContactsFragmentToBottomSheet()
                binding.apply {
                    fragmentContainer.visibility = View.VISIBLE
                    contactsRationaleView.hide(rootView)
                }
            }
            onDenied = {
                binding.apply {
                    fragmentContainer.visibility = View.GONE
                    contactsRationaleView.show(rootView)
                }
            }
        }
    }

    /**
     * Passed as onAllowClick to each RequestPermissionFragment, so tapping allow starts the
     * delegate's permission request.
     */
    private val accessButtonTapListener = {
        contactsPermissionDelegate.requestPermission()
    }

    override val screenName = "wallet-affiliate"
    override val toolbar: AppToolbar
        get() = binding.toolbar

    /**
     * Taken from the latest uiState and sent as the "extraSubtitle" extra to the waiting screen.
     * It stays empty until the first non-null state arrives.
     */
    private var subtitle: String = ""
    internal lateinit var bottomSheetBehaviour: BottomSheetBehavior<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before the collectors or bottomSheetHeight touch it, or the lateinit
        // access throws.
        bottomSheetBehaviour = BottomSheetBehavior.from(binding.fragmentContainer)

        binding.earnedAmountView.setSubtitle(R.string.affiliate_registered)
        binding.waitingAmountView.setSubtitle(R.string.affiliate_waiting)
        PrimingRationaleView.setup(binding.contactsRationaleView, this) {}

        binding.apply {
            earnedAmountView.onTapped {
                val intent = Intent(this@AffiliateActivity, AffiliateCompletedActivity::class.java)
                startActivity(intent)
            }

            waitingAmountView.onTapped {
                val intent =Intent(this@AffiliateActivity, AffiliateWaitingActivity::class.java)
                intent.putExtra("extraSubtitle", subtitle)
                startActivity(intent)
            }

        }

        binding.apply {
            viewModel.uiState.collectWhenStarted(this@AffiliateActivity) {
                // A null state means nothing is loaded yet, so the views keep their current
                // content.
                if (it == null) return@collectWhenStarted

                earnedAmountView.setup(it.earnedAmount)
                waitingAmountView.setup(it.waitingAmount)

                contactsViewModel.contacts.value = it.contacts

                informationTitle.text = it.informationTitle
                // Subtitles are stacked one per line, e.g. ["a", "b"] becomes "a\nb".
                informationSubtitle.text = it.informationSubtitles.joinToString("\n")

                subtitle = it.waitingRegisteredSubtitle

                // Checked on every emission. showContactsFragmentToBottomSheet does nothing if the
                // contacts fragment is already added.
                if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                    showContactsFragmentToBottomSheet()
                    contactsRationaleView.visibility = View.GONE
                } else {

                    // Without permission, a fresh request fragment replaces the sheet content on
                    // each emission and the sheet is fully expanded.
                    val fragment = RequestPermissionFragment()
                    with(fragment) {
                        onAllowClick = accessButtonTapListener
                    }

                    val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    transaction.replace(binding.fragmentContainer.id, fragment, "requestPermissionsFragmentTag")
                    transaction.commit()

                    bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED


                    // Waits 100 ms, then pads the scroll view's bottom by the sheet height so its
                    // content can scroll clear of the sheet. If layout is still pending, the same
                    // work waits for the next layout pass.
                    lifecycleScope.launch {
                        delay(100)
                        val scrollView = binding.scrollView

                        if (ViewCompat.isLaidOut(scrollView) && !scrollView.isLayoutRequested) {
                            val height: Int = bottomSheetHeight
                            scrollView.setPadding(
                                scrollView.paddingLeft,
                                scrollView.paddingTop,
                                scrollView.paddingRight,
                                height
                            )

                            updateVerticalPositions()
                        } else {
                            scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // Removed first so the padding and repositioning run only
                                    // once.
                                    view.removeOnLayoutChangeListener(this)

                                    val height: Int = bottomSheetHeight
                                    view.setPadding(
                                        view.paddingLeft,
                                        view.paddingTop,
                                        view.paddingRight,
                                        height
                                    )

                                    updateVerticalPositions()
                                }
                            })
                        }
                    }
                }

                // Runs for both permission branches, after the new texts are set.
                updateVerticalPositions()
            }

            viewModel.uiEvents.collectWhenStarted(this@AffiliateActivity) {
                when (it) {
                    is AffiliateUiEvent.InviteUser -> {
                        // Sends the invited number and whether the invite succeeded to the
                        // contacts UI as a pair.
                        contactsViewModel.waitingAmount.value = it.phoneNumber to it.isSuccess
                    }
                    is AffiliateUiEvent.ShowWaitingAmount -> {
                        waitingAmountView.setup(it.money)
                    }
                }
            }

            contactsViewModel.invitePhoneNumber.observe(this@AffiliateActivity) {
                // Invite taps from the contacts UI are passed to the main view model, which
                // answers later with an InviteUser event.
                viewModel.onInviteUserTapped(it)
            }
        }


        bottomSheetBehaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // On collapse, focus is cleared from the whole view tree and the system bars are
                // hidden again.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.fragmentContainer.rootView.clearFocus()
                    hideSystemBars()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only this request code goes to the contacts delegate. Every other result goes to the
            // default handling.
            43963 -> {
                contactsPermissionDelegate.runWithPermission()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The tag lookup keeps the contacts fragment from being added twice. The first time, the sheet
     * gets its peek height from resources (animated) and starts collapsed.
     */
    private fun showContactsFragmentToBottomSheet() {
        if (supportFragmentManager.findFragmentByTag("contactsFragmentTag") == null) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(binding.fragmentContainer.id, ContactsFragment(), "contactsFragmentTag")
            transaction.commit()
            bottomSheetBehaviour.apply {
                setPeekHeight(resources.getDimensionPixelOffset(R.dimen.affiliate_bottom_sheet_peek_height), true)

                state = BottomSheetBehavior.STATE_COLLAPSED

                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // When expanded, the container is stretched to the full windowHeight.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            binding.fragmentContainer.apply {
                                val layoutParams = layoutParams
                                layoutParams.height = windowHeight
                                binding.fragmentContainer.layoutParams = layoutParams
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
    }

    /**
     * Acts only when both information texts have content. Each call launches its own delayed
     * coroutine.
     */
    private fun updateVerticalPositions() {
        binding.apply {
            if (informationTitle.text.isNotEmpty() && informationSubtitle.text.isNotEmpty()) {

                lifecycleScope.launch {
                    delay(200)
                    val array = intArrayOf(0, 0)
                    verticalSpace.getLocationOnScreen(array)
                    // Screen y of the sheet's top edge. diff is the free space between the
                    // spacer's top and the sheet, minus the text heights. Example: display 2000,
                    // sheet 800 gives 1200. With the spacer at y 400 and texts 300 high, diff is
                    // 500 and the spacer becomes max(24dp in px, 250). If diff is 0 or less, the
                    // spacer keeps its height.
                    val bottomSheetY = getDisplayHeight() - bottomSheetHeight
                    val viewsHeight = informationTitle.measuredHeight + informationSubtitle.measuredHeight
                    val diff = bottomSheetY - array[1] - viewsHeight

                    if (diff > 0) {

                        with(binding.verticalSpace) {
                            val params = layoutParams
                            val newHeight = max(24.dpToPixel, diff / 2)
                            params.height = newHeight
                            layoutParams = params
                        }

                    }

                    // The texts are made visible only after the spacer has been resized, 100 ms
                    // later.
                    delay(100)
                    informationTitle.visibility = View.VISIBLE
                    informationSubtitle.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getDisplayHeight(): Int {
        // Uses the system display metrics, not this window's own size.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the view model always starts with the permission state as it
        // stands now.
        viewModel.start(hasPermission(Manifest.permission.READ_CONTACTS))
    }

    // Falls back to the container's height when the sheet fits its contents.
    private val bottomSheetHeight: Int
        get() {
            // In fit-to-contents mode the MATCH_PARENT marker is replaced by the container's
            // laid-out height, which is 0 before layout. That is why callers wait for layout
            // first. Otherwise the behaviour's expandedOffset is returned.
            var height = if (bottomSheetBehaviour.isFitToContents) ViewGroup.LayoutParams.MATCH_PARENT else bottomSheetBehaviour.expandedOffset
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) height = binding.fragmentContainer.height
            return height
        }
}
