/*
 * Shows a registration bottom sheet with two action buttons and reports which one was tapped back
 * to the caller through the Fragment Result API. Builder fills an argument bundle and adds a fixed
 * request key, then creates and shows the sheet. Each button copies its action code into a result
 * bundle under ResultOptions.KEY_ACTION_CODE, posts it under the request key, and dismisses.
 * Callers tell the buttons apart only by the codes they put in.
 */
package com.dalvenix.libraries.core.views

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass

class RegistrationBottomSheetFragment : BaseBottomSheetDialogFragment2() {

  override val layoutResId: Int = R.layout.co_registration_bottom_sheet_layout

  /**
   * Yields "wallet-bottom-sheet-tag_registration_bottom_sheet".
   */
  override val analyticsScreenName: String =
      String.format("wallet-bottom-sheet-%s", Companion.TAG_REGISTRATION)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Throws if the layout lacks the content container; every child below is looked up inside it.
    val content = view.findViewById<View>(R.id.registration_bottom_sheet_content)!!

    // Every view is required; a missing one fails with the view's resource name
    fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(content, id)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(id))

    val btnBottomAction = requireChild<TextView>(R.id.btn_bottom)
    val btnTopAction = requireChild<TextView>(R.id.btn_top)
    val tvTitle = requireChild<TextView>(R.id.tv_title)
    // 0 or an absent key keeps the layout's own title, and any other value is used as a string
    // resource.
    val btnTextRes =
        requireArguments().getInt(BundleOptions.KEY_TITLE_RES_ID, 0).takeIf { it != 0 }

    if (btnTextRes != null) {
      tvTitle.text = getString(btnTextRes)
    }

    btnTopAction.setDebouncedOnTapListener {
      val resultBundle =
          Bundle().apply {
            // An absent action code is read as 0.
            putInt(
                ResultOptions.KEY_ACTION_CODE,
                requireArguments().getInt(BundleOptions.KEY_TOP_BUTTON_ACTION_CODE)
            )
          }

      val resultKey = requireArguments().getString(BundleOptions.KEY_REQUEST_CODE)
      // Without a request key nothing is posted, but the sheet still dismisses.
      if (resultKey != null) {
        setFragmentResult(resultKey, resultBundle)
      }

      dismissDelayed()
    }

    btnBottomAction.setDebouncedOnTapListener {
      val resultBundle =
          Bundle().apply {
            putInt(
                ResultOptions.KEY_ACTION_CODE,
                requireArguments().getInt(BundleOptions.KEY_BOTTOM_BUTTON_ACTION_CODE)
            )
          }

      val resultKey = requireArguments().getString(BundleOptions.KEY_REQUEST_CODE)
      if (resultKey != null) {
        setFragmentResult(resultKey, resultBundle)
      }

      dismissDelayed()
    }
  }

  class BundleOptions {
    companion object {
      const val KEY_TITLE_RES_ID = "registrationBottomSheet_key_title_res_id"
      const val KEY_TOP_BUTTON_ACTION_CODE = "registrationBottomSheet_key_top_button_action"
      const val KEY_BOTTOM_BUTTON_ACTION_CODE = "registrationBottomSheet_key_bottom_button_action"
      const val KEY_REQUEST_CODE = "registrationBottomSheet_key_request_code"
    }
  }

  class ResultOptions {
    companion object {
      const val KEY_ACTION_CODE = "registrationBottomSheet_key_action_code"
    }
  }

  companion object {
    const val TAG_REGISTRATION = "tag_registration_bottom_sheet"
  }

  /**
   * Callers put the button action codes into [bundle]; show adds the request key. The title stays
   * as in the layout.
   */
  class Builder(private val kClass: KClass<out RegistrationBottomSheetFragment>) {

    /**
     * Public and mutable so callers can add the action codes before show.
     */
    val bundle =
        Bundle()

    fun show(fragmentManager: FragmentManager) {
      // The key is fixed, so callers must listen on "requestKeyRegistration"; any earlier
      // KEY_REQUEST_CODE in the bundle is overwritten.
      bundle.putString(BundleOptions.KEY_REQUEST_CODE, "requestKeyRegistration")

      // Built reflectively, so the class needs a public no-argument constructor; the same bundle
      // object becomes its arguments.
      kClass.java.newInstance().apply {
        arguments = bundle
      }.show(fragmentManager, TAG_REGISTRATION)
    }
  }
}
