/*
 * Loads one card's spending limits through the repository's API service, turns each limit into a
 * daily and a monthly view state, and posts them to limitsLiveData. The cardId field is shared
 * state: start sets it, and updateCardLimit reads it when building its request and again when
 * reloading, so start must run before any update. After each update, the limits are fetched again
 * rather than changed locally.
 */
package com.dalvenix.features.aircashcards.limit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashcards.DalvenixCardsRepository
import com.dalvenix.features.aircashcards.AllLimits
import com.dalvenix.features.aircashcards.LimitTime
import com.dalvenix.features.aircashcards.LimitViewState
import com.dalvenix.features.aircashcards.UpdateLimitBody
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Money
import kotlinx.coroutines.launch

class CardLimitsViewModel(
    private val repository: DalvenixCardsRepository,
    private val dispatchers: CoroutineDispatchers
) : BaseViewModel() {

    val limitsLiveData = MutableLiveData<AllLimits>()
    /**
     * Stays empty until start runs; update requests read whatever value it holds at that moment.
     */
    var cardId: String = ""

    fun updateCardLimit(
        limitName: String,
        money: Money,
        value: Double,
        limitTime: LimitTime,
    ) = viewModelScope.launch(dispatchers.background) {
        when (limitTime) {
            // The request carries both amounts. For DAILY, money.amount goes to daily and value to
            // monthly: money.amount 300 with value 500 sends daily 300, monthly 500. MONTHLY swaps
            // the two.
            LimitTime.DAILY -> callUpdateLimit(limitName, money.amount, value, money.currency.isoCode)
            LimitTime.MONTHLY -> callUpdateLimit(limitName, value, money.amount, money.currency.isoCode)
        }

        // Reload the limits of the current card
        start(this@CardLimitsViewModel.cardId)
    }

    private suspend fun callUpdateLimit(
        limitName: String,
        dailyAmount: Double,
        monthlyAmount: Double,
        currencyCode: String
    ) {
        val request = UpdateLimitBody(
            this.cardId,
            limitName,
            currencyCode,
            dailyAmount,
            monthlyAmount
        )

        // The response is not used; the new values come only from the reload in updateCardLimit.
        repository.apiService.updateLimitAmount(request).default(null)
    }

    fun start(cardId: String) = viewModelScope.launch(dispatchers.background) {
        this@CardLimitsViewModel.cardId = cardId
        showLoading()
        val limitResponse = repository.apiService.getLimit(cardId).default(null)
        // A null response still posts an AllLimits with a null currency and empty lists.
        val response = if (limitResponse == null) {
            AllLimits(
                currency = null,
                daily = emptyList(),
                monthly = emptyList()
            )
        } else {
            // associateBy keeps the last entry when two records share a limitTypeName.
            val dailyTrafficMap = limitResponse.dailyTraffic.associateBy { it.limitTypeName }
            val maxLimitMap = limitResponse.maxLimits.associateBy { it.limitTypeName }

            val dailyLimitList = arrayListOf<LimitViewState>()
            val monthListLimit = arrayListOf<LimitViewState>()

            // Limits whose name contains "moto" are left out of both lists. Every other limit adds
            // one entry to each list, so the two lists match in length and order.
            limitResponse.limits.forEach { limit ->
                if (!limit.limitTypeName.contains("moto")) {
                    val dailyTraffic = dailyTrafficMap[limit.limitTypeName]
                    val maxLimit = maxLimitMap[limit.limitTypeName]
                    // A missing traffic or max record gives 0.0. otherAmount holds the same
                    // limit's amount for the opposite period.
                    dailyLimitList.add(
                        LimitViewState(
                            name = limit.limitTypeName,
                            trafficAmount = dailyTraffic?.dailyAmount ?: 0.0,
                            limitAmount = limit.dailyAmount,
                            currencyIsoCode = limit.currencyISOCode,
                            maxLimitAmount = maxLimit?.dailyAmount ?: 0.0,
                            otherAmount = limit.monthlyAmount,
                            limitTime = LimitTime.DAILY
                        )
                    )

                    // Monthly traffic comes from the monthlyAmount of the same dailyTraffic
                    // record.
                    monthListLimit.add(
                        LimitViewState(
                            name = limit.limitTypeName,
                            trafficAmount = dailyTraffic?.monthlyAmount ?: 0.0,
                            limitAmount = limit.monthlyAmount,
                            currencyIsoCode = limit.currencyISOCode,
                            maxLimitAmount = maxLimit?.monthlyAmount ?: 0.0,
                            otherAmount = limit.dailyAmount,
                            limitTime = LimitTime.MONTHLY
                        )
                    )
                }
            }

            // This is null when no limit was kept.
            val currency = dailyLimitList.firstOrNull()?.limit?.currency

            AllLimits(
                currency = currency,
                daily = dailyLimitList,
                monthly = monthListLimit
            )
        }

        // postValue is used because this coroutine runs on the background dispatcher.
        limitsLiveData.postValue(response)
        hideLoading()
    }
}
