/*
 * Shows a screen with one button, allowAccessButton, whose taps are forwarded to the onAllowClick
 * callback set by the hosting code; it declares no view model.
 */
package com.dalvenix.features.affiliate.bottomsheet

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.affiliate.R
import com.dalvenix.features.affiliate.databinding.FragmentAffiliateBottomSheetRequestPermissionBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.views.onTapped

class RequestPermissionFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_affiliate_bottom_sheet_request_permission

    private val binding by viewBinding(FragmentAffiliateBottomSheetRequestPermissionBinding::bind)

    /**
     * The host assigns this before the user taps; while it is null, a tap on the button does
     * nothing.
     */
    var onAllowClick: (() -> Unit)? = null

    override val viewModel: BaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached in onViewCreated because the binding is only usable once the
        // view exists.
        binding.allowAccessButton.onTapped {
            onAllowClick?.invoke()
        }
    }

    companion object
}
