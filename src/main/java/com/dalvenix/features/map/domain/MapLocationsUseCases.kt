/*
 * Declares the map feature's use-case contracts: one looks up location details by id, the other
 * takes no input, and both return Either with Failure on the left.
 */
package com.dalvenix.features.map.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase
import kotlin.jvm.JvmInline

interface MapLocationsUseCases {

    interface GetLocationDetails : BaseUseCase<GetLocationDetailsParam, Either<Failure, LocationDetails>>

    /**
     * The inline class keeps the id a distinct type while being represented as a plain Long where
     * possible.
     */
    @JvmInline
    value class GetLocationDetailsParam(val locationId: Long)

    interface GetIsClosestLocationsShown : BaseOutputUseCase<Either<Failure, Boolean>>
}
