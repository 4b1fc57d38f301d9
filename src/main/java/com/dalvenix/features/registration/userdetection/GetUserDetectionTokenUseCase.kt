package com.dalvenix.features.registration.userdetection

/**
 * Usecase for getting user detection token
 * @param repository Repository providing the user detection token
 */
internal class GetUserDetectionTokenUseCase(private val repository: UserDetectionRepository) {
    suspend fun getToken(): String? = repository.getUserDetectionToken()
}
