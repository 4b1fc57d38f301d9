/*
 * Shows a full-screen bottom-sheet menu of home shortcuts. FAQ, fees and news open a web view
 * chosen by a URL key, config and map start other screens, affiliate is sent as a guarded event to
 * the activity-scoped HomeViewModel, and support composes an email. This sheet's own
 * HomeMenuViewModel decides which optional items are shown and supplies the call-center number.
 * Its uiState is collected against the view lifecycle, and start() is launched in a block tied to
 * the STARTED state.
 */
package com.dalvenix.features.home.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.dalvenix.features.home.HomeEvent
import com.dalvenix.features.home.HomeViewModel
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.BottomSheetHomeMenuBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.sendEmail
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HomeMenuBottomSheet : BaseBottomSheetDialogFragment() {

  override val layoutResId: Int = R.layout.bottom_sheet_home_menu

  override val viewModel: HomeMenuViewModel by viewModel()

  /**
   * Shared with the host activity, unlike viewModel, so the affiliate event reaches the home
   * screen's view model rather than this sheet's.
   */
  private val activityViewModel: HomeViewModel by activityViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Called in onCreate, before the view exists, unlike the rest of the setup, which needs the
    // bound view.
    setupFullScreen()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val binding = BottomSheetHomeMenuBinding.bind(view)

    val close: ImageView = binding.closeButton
    val affiliate: TextView = binding.menuItemAffiliate
    val phoneNumber: TextView = binding.menuItemCallCenter
    val config: TextView = binding.menuItemConfig
    val faq: TextView = binding.menuItemFaq
    val fees: TextView = binding.menuItemFees
    val map: TextView = binding.menuItemMap
    val news: TextView = binding.menuItemNews
    val contact: TextView = binding.menuItemSupport

    close.setDebouncedOnTapListener {
      dismiss()
    }

    // The three web-view items differ only in their key string, header string and URL key; the
    // trailing null is the same for all of them.
    faq.setDebouncedOnTapListener {
      Actions.openWebView(
        requireContext(),
        getString(R.string.home_menu_bottom_sheet_menu_item_faq_key),
        getString(R.string.global_faq_header),
        URL_KEY_FAQ,
        null
      )
    }

    fees.setDebouncedOnTapListener {
      Actions.openWebView(
        requireContext(),
        getString(R.string.home_menu_bottom_sheet_menu_item_fees_key),
        getString(R.string.global_fees_header),
        URL_KEY_FEES,
        null
      )
    }

    news.setDebouncedOnTapListener {
      Actions.openWebView(
        requireContext(),
        getString(R.string.home_menu_bottom_sheet_menu_item_news_key),
        getString(R.string.global_news_header),
        URL_KEY_NEWS,
        null
      )
    }

    config.setDebouncedOnTapListener {
      val context: Context = requireContext()
      // Config is opened through an action string passed to Actions.createIntent rather than a
      // class reference.
      context.startActivity(Actions.createIntent(context, "com.dalvenix.features.config.open"))
    }

    map.setDebouncedOnTapListener {
      Actions.openMap(requireContext(), LocationsFilter.ALL_LOCATIONS)
    }

    // The sheet does not open the affiliate screen itself; it hands the event to the activity view
    // model.
    affiliate.setDebouncedOnTapListener {
      activityViewModel.dispatchGuardedEvent(
        HomeEvent.OpenAffiliateScreen()
      )
    }

    contact.setDebouncedOnTapListener {
      // Uses the item's own displayed text as the email argument.
      requireContext().sendEmail(contact.text.toString())
    }

    // Each emitted state rewrites visibility and text, so the views follow the latest state.
    viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->

      affiliate.isVisible = uiState.isAffiliateVisible
      news.isVisible = uiState.isNewsVisible
      config.isVisible = uiState.isConfigVisible

      val customerSupportPhoneNumber: String? = uiState.customerSupportPhoneNumber
      // A null or empty number hides the item; for example, null gives isVisible false and text
      // "".
      phoneNumber.isVisible = !customerSupportPhoneNumber.isNullOrEmpty()
      phoneNumber.text = customerSupportPhoneNumber.orEmpty()
      // The listener is replaced on every emission and captures that emission's number.
      phoneNumber.setDebouncedOnTapListener {
        customerSupportPhoneNumber?.let { phone ->
          val context: Context = requireContext()
          // Repeats the visibility rule, so a tap when the number is empty does nothing.
          if (phone.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
              data = Uri.parse("tel:$phone")
            }
            // Only open the dialer when an app can handle the intent
            if (context.packageManager.resolveActivity(intent, 0) != null) {
              ContextCompat.startActivity(context, intent, null)
            }
          }
        }
      }
    }

    // start() runs inside a block tied to the STARTED state of the view lifecycle.
    viewLifecycleOwner.launchRepeatingOnState(state = Lifecycle.State.STARTED) {
      viewModel.start()
    }
  }

  private companion object {
    /**
     * Passed as the URL-key argument to Actions.openWebView.
     */
    private const val URL_KEY_FAQ = "wallet-faq"
    private const val URL_KEY_FEES = "wallet-fees"
    private const val URL_KEY_NEWS = "wallet-news"
  }

}
