/*
 * On the IO dispatcher, builds a SubmitPepBody from the flag, signs it through the repository's
 * signer, then submits it with the repository's API service and returns that call's Either result.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitPepUseCase(private val repository: ProfileVideoVerificationRepository) :
    ProfileVideoVerificationUseCases.SubmitPep {

    override suspend fun invoke(
        isPep: Boolean
    ): Either<Failure, Unit> =
        withContext(Dispatchers.IO) {
            val body = SubmitPepBody(
                isPep = isPep
            )
            // Writes the request signature into body.signature
            repository.requestSigner.sign(body)
            // Comes after signing, because sending the body first would post it with a null
            // signature.
            repository.apiService.submitPep(body)
        }

}
