/*
 * Configures the shared phone-entry fragment for recovery with an existing number, giving it a
 * screen name, its error message resource and a view model obtained from Koin's viewModel
 * delegate.
 */
package com.dalvenix.features.recoveraccount.phone.enter.existing

import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.phone.enter.BaseEnterPhoneNumberFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EnterExistingPhoneNumberFragment :
    BaseEnterPhoneNumberFragment() {

    override val screenName: String
        get() = "wallet-loginPhoneNumber"

    override val errorResId: Int
        get() = R.string.enter_phone_number_error

    override val viewModel: EnterExistingPhoneNumberViewModel by viewModel()
}
