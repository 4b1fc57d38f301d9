/*
 * Groups the territory use-case contracts: one takes a Boolean refresh flag and yields territories
 * or a failure, and the other only consumes an update model.
 */
package com.dalvenix.libraries.territory.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseInputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.territory.Territory
import com.dalvenix.libraries.territory.UpdateTerritoryModel

interface TerritoryUseCases {

    interface GetTerritoriesAndSelectDefault :
        BaseUseCase<Boolean, Either<Failure, List<Territory>>>

    interface UpdateSelectedTerritory : BaseInputUseCase<UpdateTerritoryModel>
}
