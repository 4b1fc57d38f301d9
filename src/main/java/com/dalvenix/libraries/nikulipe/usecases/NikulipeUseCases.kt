/*
 * Declares the transaction use case as a base use case from a string to either a failure or a
 * transaction.
 */
package com.dalvenix.libraries.nikulipe.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.nikulipe.NikulipeTransaction

interface NikulipeUseCases {
    interface GetNikulipeTransaction :
        BaseUseCase<String, Either<Failure, NikulipeTransaction>>
}
