/*
 * Runs the favorite-status update use case and broadcasts its outcome, along with pushed partner
 * parameters, through two shared flows. Callers write through the suspend functions and only read
 * the flows.
 */
package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.privateservices.models.PrivateServiceData
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PrivateServiceDispatcher(
    private val updateFavoriteStatus: PartnerUseCases.UpdateFavoriteStatus,
) {

    /**
     * With default settings there is no replay or buffer, so emit suspends until current
     * collectors take the value, and the value is lost when none are subscribed.
     */
    private val favoriteStatusEvents = MutableSharedFlow<Either<*, *>>()
    val favoriteStatusFlow by lazy { favoriteStatusEvents.asSharedFlow() }

    private val partnerParamsEvents = MutableSharedFlow<PrivateServiceData>()
    val partnerParamsFlow by lazy { partnerParamsEvents.asSharedFlow() }


    suspend fun dispatchFavoriteStatus(partnerId: String, isFavorite: Boolean) {
        // Any non-Left result is replaced, so the use case's own success payload never reaches
        // collectors.
        val result = updateFavoriteStatus.execute(PartnerUseCases.UpdateFavoriteParams(partnerId, isFavorite))
        // On success, publish which partner changed and its new favorite state
        favoriteStatusEvents.emit(
            if (result is Either.Left) result else Either.Right(Pair(partnerId, isFavorite))
        )
    }

    suspend fun publishPartnerParams(partnerId: String, partnerParams: String, isFavored: Boolean) {
        partnerParamsEvents.emit(PrivateServiceData(partnerId, partnerParams, isFavored))
    }
}
