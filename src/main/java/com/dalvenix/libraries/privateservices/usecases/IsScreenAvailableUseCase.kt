package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IsScreenAvailableUseCase(private val repository: PartnerRepository) :
    PartnerUseCases.IsScreenAvailable {
    override suspend fun execute(param: PrivateService): Boolean {
        return withContext(Dispatchers.IO) {
            // The result is exactly the repository's isScreenAvailable answer for this service;
            // nothing else is checked here.
            repository.isScreenAvailable(param)
        }
    }
}
