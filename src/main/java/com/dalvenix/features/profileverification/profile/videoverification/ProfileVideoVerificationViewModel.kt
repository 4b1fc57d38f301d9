/*
 * Supplies the video verification screen with its code by calling the repository's API service and
 * copying the response into a GeneratedCode, while the base view model drives the rest of the
 * flow.
 */
package com.dalvenix.features.profileverification.profile.videoverification

import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationViewModel
import com.dalvenix.features.profileverification.login.VideoVerificationDataHolder
import com.dalvenix.libraries.videoverification.GeneratedCode
import com.dalvenix.libraries.videoverification.ProfileVideoVerificationRepository

internal class ProfileVideoVerificationViewModel(
    private val repository: ProfileVideoVerificationRepository,
    dataHolder: VideoVerificationDataHolder
) : BaseVideoVerificationViewModel(dataHolder) {

    /**
     * Yields null when getOrHandleFailure yields null, and otherwise copies the four response
     * fields one to one.
     */
    override suspend fun requestGeneratedCode(): GeneratedCode? {
        return repository.apiService.generateCode()
            .getOrHandleFailure(null)
            ?.let { response ->
                GeneratedCode(
                    requestId = response.requestId,
                    code = response.code,
                    dotStartPosition = response.dotStartPosition,
                    dotEndPosition = response.dotEndPosition
                )
            }
    }
}
