/*
 * Backend access for SMS code verification; each call suspends and returns a Failure on the left
 * or the result on the right.
 */
package com.dalvenix.libraries.onboarding.code

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeResponse

interface VerifySmsCodeRepository {
    suspend fun verifyCode(code: String): Either<Failure, VerifySmsCodeResponse>
    suspend fun resendCode(applicationId: String): Either<Failure, Unit>
}
