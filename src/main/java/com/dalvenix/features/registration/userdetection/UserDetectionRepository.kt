package com.dalvenix.features.registration.userdetection

/**
 * Interface for getting User Detection Token
 */
interface UserDetectionRepository {
    /**
     * Null means no token was obtained; callers must handle absence.
     */
    suspend fun getUserDetectionToken(): String?
}
