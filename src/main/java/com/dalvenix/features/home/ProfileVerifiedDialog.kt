/*
 * Shows the profile-verified dialog, binding the view that the base class passes to
 * onContentViewCreated, and closes the dialog when its OK button is tapped.
 */
package com.dalvenix.features.home

import android.view.View
import com.dalvenix.features.home.databinding.DialogProfileVerifiedBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ProfileVerifiedDialog : BaseDialogFragment(R.layout.dialog_profile_verified) {
    override fun onContentViewCreated(view: View) {
       val binding = DialogProfileVerifiedBinding.bind(view)

        binding.btnOk.setFirstTapListener {
            dismiss()
        }
    }
}
