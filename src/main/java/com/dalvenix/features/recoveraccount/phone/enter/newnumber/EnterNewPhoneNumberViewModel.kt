/*
 * Routes each phone number submitted through the shared phone-entry view model to the repository's
 * setPhoneNumber.
 */
package com.dalvenix.features.recoveraccount.phone.enter.newnumber

import com.dalvenix.features.recoveraccount.phone.enter.BaseEnterPhoneNumberViewModel
import com.dalvenix.features.recoveraccount.shared.SetPhoneNumberRepository
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.onboarding.data.RecoverAccountData

/**
 * Takes the same base arguments as the existing-number view model but leaves RecoverAccountData
 * untouched on creation.
 */
internal class EnterNewPhoneNumberViewModel(
    dispatchers: CoroutineDispatchers,
    data: RecoverAccountData,
    private val repository: SetPhoneNumberRepository
) : BaseEnterPhoneNumberViewModel(dispatchers, data) {

    override suspend fun submitPhoneNumber(
        phoneNumber: String
    ) = repository.setPhoneNumber(phoneNumber)

}
