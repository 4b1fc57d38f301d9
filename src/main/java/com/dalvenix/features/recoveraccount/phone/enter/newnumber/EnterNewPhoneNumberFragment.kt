/*
 * Configures the shared phone-entry fragment for entering a new number, giving it a title, a
 * screen name, an error message and a Koin-resolved view model.
 */
package com.dalvenix.features.recoveraccount.phone.enter.newnumber

import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.phone.enter.BaseEnterPhoneNumberFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EnterNewPhoneNumberFragment :
    BaseEnterPhoneNumberFragment() {

    /**
     * Only this variant overrides the title; the existing-number fragment keeps the title from the
     * base class.
     */
    override val titleResId: Int
        get() = R.string.enter_email_number_label

    override val screenName: String
        get() = "wallet-loginEmailPhoneNumber"

    override val errorResId: Int
        get() = R.string.enter_new_phone_number_error

    override val viewModel: EnterNewPhoneNumberViewModel by viewModel()
}
