/*
 * Polls the face comparison status as a flow that waits, requests, emits the result and repeats
 * while the shared polling flag stays true; setting that flag to false ends the loop after the
 * current emission.
 */
package com.dalvenix.features.profileverification.login.pending

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.pollers.NetworkPoller
import com.dalvenix.libraries.videoverification.CheckFaceComparisonStatusResponse
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginVerificationStatusNetworkPoller(
    private val repository: LoginVideoVerificationRepository
) : NetworkPoller<CheckFaceComparisonStatusResponse> {
    var polling = false

    override fun poll(delayMillis: Long): Flow<Either<Failure, CheckFaceComparisonStatusResponse>> {
        polling = true
        return flow {
            // The do-while loop sends at least one request per collection, even if polling is
            // already false.
            do {
                // The delay comes before each request, so the first result arrives only after
                // delayMillis.
                delay(delayMillis)
                val res = repository.checkFaceComparisonStatus()
                emit(res)
            } while (polling)
        }
    }
}
