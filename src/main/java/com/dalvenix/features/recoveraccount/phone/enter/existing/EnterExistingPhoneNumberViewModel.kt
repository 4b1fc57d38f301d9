/*
 * Supplies recovery by phone number to the shared phone-entry view model. The dispatchers and data
 * go to the base class, and each submitted number goes to the repository's recoverByPhoneNumber.
 */
package com.dalvenix.features.recoveraccount.phone.enter.existing

import com.dalvenix.features.recoveraccount.phone.enter.BaseEnterPhoneNumberViewModel
import com.dalvenix.features.recoveraccount.shared.RecoverAccountRepository
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.onboarding.data.RecoverAccountData

internal class EnterExistingPhoneNumberViewModel(
    private val repository: RecoverAccountRepository,
    dispatchers: CoroutineDispatchers,
    data: RecoverAccountData
) : BaseEnterPhoneNumberViewModel(dispatchers, data) {
    /**
     * Calls clear() on the shared RecoverAccountData whenever this view model is created, before
     * any number can be submitted; the new-number view model does not do this.
     */
    init {
        data.clear()
    }

    override suspend fun submitPhoneNumber(
        phoneNumber: String
    ) = repository.recoverByPhoneNumber(phoneNumber)

}
