/*
 * Shows a confirmation dialog that displays a phone number read from the fragment arguments.
 * Cancel only dismisses it, while confirm reports onInviteUserConfirmed to a Listener on the host
 * activity or parent fragment and then dismisses it.
 */
package com.dalvenix.features.sendmoney

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.sendmoney.databinding.DialogInviteUserBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty

class InviteUserDialog : BaseDialogFragment(
    R.layout.dialog_invite_user,
    6,
    false
) {

    private val binding: DialogInviteUserBinding by viewBinding(
        DialogInviteUserBinding::bind,
        R.id.layoutRoot
    )

    interface Listener {
        fun onInviteUserConfirmed()
    }

    // The host context is asked first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<InviteUserDialog, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null when there are no arguments or when nothing is stored under the key.
        val phoneNumber: String? = arguments?.getString(extraPhoneNumber)
        with(binding) {
            // this is required because the local phoneNumber shadows the binding's view of the
            // same name inside with.
            this.phoneNumber.setText(phoneNumber)
            cancelButton.setFirstTapListener { dismiss() }
            confirmButton.setFirstTapListener {
                listener?.onInviteUserConfirmed()
                dismiss()
            }
        }
    }

    data class Args(
        val phoneNumber: String?
    ) {
        companion object
    }

    companion object {
        private const val extraPhoneNumber = "extraPhoneNumber"
    }
}
