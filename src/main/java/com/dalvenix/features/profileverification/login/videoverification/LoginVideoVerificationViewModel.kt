/*
 * Fetches the code the user must show during login video verification and turns it into a
 * GeneratedCode. A failed request goes through the base view model's failure handling, and both a
 * failed request and a response without a code give null.
 */
package com.dalvenix.features.profileverification.login.videoverification

import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationViewModel
import com.dalvenix.features.profileverification.login.VideoVerificationDataHolder
import com.dalvenix.libraries.videoverification.FaceComparisonGenerateCodeResponse
import com.dalvenix.libraries.videoverification.GeneratedCode
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository

class LoginVideoVerificationViewModel(
    private val repository: LoginVideoVerificationRepository,
    dataHolder: VideoVerificationDataHolder
) : BaseVideoVerificationViewModel(dataHolder) {

    override suspend fun requestGeneratedCode(): GeneratedCode? {
        val result = repository.generateCode()
        val response =
            getOrHandleFailure<FaceComparisonGenerateCodeResponse>(
                result,
                null
            )
                ?: return null
        // A null or empty code means no code, so null is returned even when dot positions are
        // present.
        val responseCode = response.code?.takeIf { it.isNotEmpty() } ?: return null
        // requestId is always null here, and only the code and the dot positions come from the
        // response.
        return GeneratedCode(
            requestId = null,
            code = responseCode,
            dotStartPosition = response.dotStartPosition,
            dotEndPosition = response.dotEndPosition,
        )
    }
}
