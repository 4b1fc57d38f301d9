/*
 * Fetches the current messaging token by suspending on the Firebase task, logging any exception
 * and returning null instead of throwing.
 */
package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.core.Logger
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

class InstanceIdRepository {

    suspend fun getToken(): String? =
        try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }

}
