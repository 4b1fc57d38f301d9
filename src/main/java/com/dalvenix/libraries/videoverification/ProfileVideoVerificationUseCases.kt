/*
 * Groups profile video verification use cases; SubmitPep binds BaseUseCase to Boolean and an
 * Either of Failure or Unit.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase
import kotlin.Unit

interface ProfileVideoVerificationUseCases {

    interface SubmitPep: BaseUseCase<Boolean, Either<out Failure, out Unit>>
}
