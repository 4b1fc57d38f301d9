/*
 * Groups the profile use-case contracts as nested interfaces, each fixing the output type its
 * implementation's execute returns.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUnitUseCase
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.profile.BlockedCardModel
import com.dalvenix.libraries.profile.ProfileResponse

interface ProfileUseCases {
    interface GetProfile : BaseOutputUseCase<Either<Failure, ProfileResponse>>
    /**
     * Declares no output type parameter, unlike its siblings.
     */
    interface UpdateBlockedCardInfo : BaseUnitUseCase
    /**
     * Output is nullable; IsUserBlockedUseCase treats a null card as not blocked.
     */
    interface GetBlockedCardInfo : BaseOutputUseCase<BlockedCardModel?>
    interface IsUserBlocked : BaseOutputUseCase<Boolean>
    interface GetUserPersonalInfoStatus : BaseOutputUseCase<PersonalInfoStatus>
}
