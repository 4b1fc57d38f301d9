/*
 * A dialog that shows the phone numbers of one contact and reports the row the user taps.
 * onViewCreated reads the contact from the fragment arguments, and setupUI sets the title and
 * builds one row per number. Registered numbers get a visible icon. Tapping a row builds a
 * SelectedContact, passes it to the Listener and then closes the dialog. The listener is looked up
 * again on each access, so it always reflects the current host.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.phoneinput.R
import com.dalvenix.libraries.phoneinput.databinding.DialogSelectPhoneNumberBinding
import com.dalvenix.libraries.phoneinput.databinding.ItemPhoneNumberBinding
import kotlin.properties.ReadOnlyProperty

internal class SelectPhoneNumberDialog
    : BaseDialogFragment(R.layout.dialog_select_phone_number, 6, false) {

    companion object

    // The listener is the hosting context, or else the parent fragment
    private val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    // selectPhoneNumberContent is the id of the dialog's root view
    private val binding by viewBinding(DialogSelectPhoneNumberBinding::bind, R.id.selectPhoneNumberContent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments or the key is missing, the contact is null: the title is left
        // empty and no rows are shown.
        val args = Args(arguments?.getParcelable(Args.KEY_CONTACT))
        setupUI(args)
    }

    private fun setupUI(args: Args) {
        val contact = args.contact
        binding.tvTitle.text = contact?.name
        binding.closeButton.onTapped { dismiss() }
        // The list is cleared before adding rows so that calling setupUI again does not add the
        // same numbers twice.
        binding.llPhoneNumbers.removeAllViews()

        // A null contact becomes an empty list here, so no rows are built.
        contact?.phoneNumbers.orEmpty().forEach { number ->

            val itemBinding = ItemPhoneNumberBinding.inflate(
                layoutInflater,
                binding.llPhoneNumbers,
                false
            )

            itemBinding.tvNumber.text = number.number

            itemBinding.billIcon.isVisible = number.isRegistered

            itemBinding.root.setFirstTapListener {
                // If the contact or the listener is null, no callback is made, but the dialog is
                // still dismissed.
                contact?.let {
                    listener?.onContactSelected(
                        SelectedContact.fromUiModel(
                            contact = contact,
                            contactPhoneNumber = number
                        )
                    )
                }
                dismiss()
            }

            // The row was inflated with attachToRoot false, so it gets layout params from the list
            // but is only added to it here, once.
            binding.llPhoneNumbers.addView(itemBinding.root)
        }

    }

    // The contact is stored in the fragment arguments as a Parcelable under KEY_CONTACT.
    data class Args(
        val contact: ContactUiModel?,
    ) {
        companion object {
            const val KEY_CONTACT = "extraContact"
        }
    }

    interface Listener {
        fun onContactSelected(contact: SelectedContact)
    }
}
