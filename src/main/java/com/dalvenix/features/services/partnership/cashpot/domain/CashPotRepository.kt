/*
 * Turns cash pot API responses into the domain models that the use cases return. Each method wraps
 * the partner id in a request, calls one apiService method and maps the value inside the returned
 * Either into a model. The only state is apiService, so the methods can be called in any order.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.features.services.partnership.cashpot.data.CashPotApiService
import com.dalvenix.features.services.partnership.cashpot.data.CashPotBody
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.ParagraphItem
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnerListItem
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.extensions.formatDate

class CashPotRepository(private val apiService: CashPotApiService) {
    suspend fun getCashPotCtaInfo(tplId: String): Either<Failure, CashPotCtaInfo> {
        // Subtitle is always null here; only mainTitle and mainBody are taken from the response.
        return apiService.getCashPotCta(CashPotBody(partnerId = tplId)).map {
            CashPotCtaInfo(
                title = it.mainTitle,
                subtitle = null,
                body = it.mainBody
            )
        }
    }

    suspend fun getCashPotDepositCtaInfo(tplId: String): Either<Failure, CashPotDepositCtaInfo> {
        return apiService.getDepositCtaText(
            CashPotBody(
                partnerId = tplId
            )
        ).map {
            CashPotDepositCtaInfo(
                title = it.title,
                howToWinLabel = it.howToWinLabel,
                winnersLabel = it.winnersLabel
            )
        }
    }

    suspend fun getCashPotGamesRules(tplId: String): Either<Failure, CashPotGameRules> {
        return apiService.getCashPotGameRules(CashPotBody(partnerId = tplId)).map {
            // Rule order is kept: each rule's title and description become the title and content
            // of one ParagraphItem.
            CashPotGameRules(
                screenTitle = it.rulesTitle,
                items = it.rules.map { item -> ParagraphItem(title = item.title, content = item.description) })
        }
    }

    suspend fun getCashPotSuccessfulDepositInfo(tplId: String): Either<Failure, CashPotSuccessDepositInfo> {
        return apiService.getSuccessfulDepositText(CashPotBody(partnerId = tplId)).map {
            CashPotSuccessDepositInfo(
                title = it.title,
                subtitle = it.description
            )
        }
    }

    suspend fun getCashPotWinners(tplId: String): Either<Failure, List<CashPotWinners>> {
        // Unlike the other calls, the partner id is passed as a plain argument, not in a
        // CashPotBody.
        return apiService.getCashPotResult(partnerId = tplId).map {
            // Each result entry becomes one CashPotWinners. First and last names are joined with a
            // space, so Ana and Lee give "Ana Lee", and a null phone mask or city becomes an empty
            // string.
            it.map { item ->
                CashPotWinners(
                    date = item.cashPotDateUTC.formatDate(),
                    winners = item.winners.map { winner ->
                        WinnerListItem.WinnerItem(
                            fullName = "${winner.firstName} ${winner.lastName}",
                            phoneNumberMask = winner.maskedPhoneNumber ?: "",
                            cityName = winner.cityName ?: "",
                            isWinner = winner.isWinner
                        )
                    }
                )
            }
        }
    }
}
