/*
 * Abstract view model that holds the first-time state for top-up and payout screens. Subclasses
 * supply the transaction type, and refreshFirstTimeState fills only the flow for that type. The
 * fragment collects these flows and resets them after showing them.
 */
package com.dalvenix.libraries.transactionmethods

import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import kotlin.LazyThreadSafetyMode

abstract class TransactionMethodViewModel : BaseViewModel(), KoinComponent {

    /**
     * Injected dependencies resolve from the global Koin context.
     */
    final override fun getKoin(): Koin = GlobalContext.get()

    val preferencesRepository = inject<PreferencesRepository>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    val userDataRepository = inject<UserDataRepository>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    abstract val transactionType: TransactionType

    open fun refreshFirstTimeState() {
        when (transactionType) {
            TransactionType.TOP_UP -> {
                // Missing keys default to true, so a flag that is absent from preferences counts
                // as a first opening.
                topUpState.value = preferencesRepository.value.getBoolean(
                    "is_top_up_first_time_opened",
                    true
                )
            }
            TransactionType.PAYOUT -> {
                payoutState.value = Pair(
                    preferencesRepository.value.getBoolean(
                        "is_payout_first_time_opened",
                        true
                    ),
                    userDataRepository.value.isUserDataValid() &&
                        userDataRepository.value.loadUserData().personalInfoStatus.let { status ->
                            status !is PersonalInfoStatus.NotVerified &&
                                status !is PersonalInfoStatus.VerificationRejected &&
                                status !is PersonalInfoStatus.ManualVerificationInProgress
                        }
                )
            }
        }
    }

    val topUpState = MutableStateFlow(false)
    val payoutState = MutableStateFlow(Pair(false, false))
}
