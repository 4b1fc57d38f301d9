/*
 * Shows a dialog whose close button only dismisses it and whose settings button reports
 * onOpenSettings to a Listener found on the host activity or parent fragment, then dismisses it.
 */
package com.dalvenix.features.sendmoney

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.sendmoney.databinding.DialogContactPermissionBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty

class DialogContactPermission : BaseDialogFragment(
    R.layout.dialog_contact_permission,
    6,
    false
) {

    /**
     * The binding is built from the view with id container.
     */
    private val binding: DialogContactPermissionBinding by viewBinding(
        DialogContactPermissionBinding::bind,
        R.id.container
    )

    interface Listener {
        fun onOpenSettings()
    }

    // The host context is asked first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<DialogContactPermission, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setFirstTapListener { dismiss() }
        binding.openSettings.setFirstTapListener {
            listener?.onOpenSettings()
            dismiss()
        }
    }

    companion object
}
