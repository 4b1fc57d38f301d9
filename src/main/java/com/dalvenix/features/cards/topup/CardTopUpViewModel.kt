/*
 * Fetches a card top-up response from a URL through the repository on the view model's scope, then
 * switches to the main dispatcher to publish the outcome. A failure goes to failureResult. A
 * success hides loading, refreshes blocked card info and then sets successResult from both
 * elements of the returned pair. Observers watch the two LiveData fields separately.
 */
package com.dalvenix.features.cards.topup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cards.CardTopUpFailure
import com.dalvenix.features.cards.CardTopUpSuccess
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardTopUpViewModel(
    val dispatchers: CoroutineDispatchers, val repository: CardTopUpRepository,
    private val profileRepository: ProfileRepository
) : BaseViewModel() {
    val successResult = MutableLiveData<CardTopUpSuccess>()
    val failureResult = MutableLiveData<CardTopUpFailure?>()

    override fun handleFailure(failure: Failure) {
        // Only Failure.ApiError carries a code and message, so any other failure type posts null
        // and observers of failureResult must accept null.
        failureResult.postValue((failure as? Failure.ApiError)?.let { CardTopUpFailure(it.code, it.message) })
    }

    fun onUrlReceived(url: String) {
        viewModelScope.launch {
            val result = repository.executeGetMethod(url)

            // Running on main allows successResult to be assigned through value instead of
            // postValue.
            withContext(dispatchers.main) {
                when (result) {
                    is Either.Left -> {
                        handleFailure(result.value)
                        return@withContext
                    }

                    is Either.Right -> result.value.apply {
                        first.also { headers ->
                            hideLoading()
                            profileRepository.updateBlockedCardInfo()
                            successResult.value =
                                CardTopUpSuccess(headers, second)
                        }
                    }
                }
            }
        }
    }
}
