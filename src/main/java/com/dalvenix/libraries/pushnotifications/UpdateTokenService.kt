/*
 * Sends the device's push token to the backend as a signed request from a background job.
 * onHandleWork takes the token from the intent or from InstanceIdRepository and checks the stored
 * user data. It then builds an UpdateIdRequestBody and signs a canonical string of the body's
 * properties with the RSA key held by the injected RequestSigner. The signature is written back
 * into the body by reflection before updateId is called, and any exception is logged rather than
 * thrown.
 */
package com.dalvenix.libraries.pushnotifications

import android.content.Intent
import androidx.core.app.JobIntentService
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * An [JobIntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class UpdateTokenService : JobIntentService() {
    private val updateIdRepository by inject<UpdateIdRepository>()
    private val coroutineDispatchers by inject<CoroutineDispatchers>()

    companion object {
        const val JOB_ID = 0
    }

    override fun onHandleWork(intent: Intent) {
        try {
            // The update runs on the background dispatcher; this method waits until the update
            // has finished.
            runBlocking(coroutineDispatchers.background) {
                // If neither the extra nor InstanceIdRepository yields a token, an empty string is
                // sent.
                val token: String =
                    intent.getStringExtra("token_extra") ?: InstanceIdRepository().getToken() ?: ""
                val userDataRepository = updateIdRepository.userDataRepository
                // Invalid user data gives a Left without any signing or network call.
                val result: Either<Failure, Unit> = if (!userDataRepository.isUserDataValid()) {
                    Either.Left(Failure.UnknownError)
                } else {
                    val body = UpdateIdRequestBody(userDataRepository.loadUserData().applicationId, token)
                    val requestSigner = updateIdRepository.requestSigner
                    // The key is loaded once and cached on the shared signer, so later jobs reuse
                    // it.
                    if (requestSigner.rsaKey == null) {
                        requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
                    }
                    val rsaKey: RSAKey = requestSigner.rsaKey!!
                    // TreeMap sorts by serial name before lower-casing, so upper-case names come
                    // first, and a null value becomes empty: "b" to "x" and "A" to null give
                    // "a=&b=x".
                    val creator = requestSigner.stringRepresentationCreator
                    // Signed data: the body's properties as sorted, lower-cased "key=value" pairs joined by "&"
                    val data = TreeMap(
                        creator.filterSignatureProperties(UpdateIdRequestBody::class.declaredMemberProperties)
                            .associate { creator.getSerialName(it) to creator.stringRepresentation(body, it) }
                    ).map { "${it.key.lowercase(Locale.ROOT)}=${it.value ?: ""}" }
                        .joinToString("&")
                        .trim()
                    val signature = requestSigner.signer.sign(data, rsaKey)
                    // first throws if no property has the serial name "signature", and that
                    // exception reaches the catch below.
                    @Suppress("UNCHECKED_CAST")
                    (UpdateIdRequestBody::class.memberProperties
                        .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<UpdateIdRequestBody, Any>)
                        .set(body, signature)
                    // The value returned by updateId becomes result.
                    updateIdRepository.updateIdApi.updateId(body)
                }
                result.apply {
                    when (this) {
                        is Either.Left -> {
                        }
                        is Either.Right -> {
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Errors from the token lookup, signing or API call are logged here, so onHandleWork
            // still returns normally.
            Logger.logException(exception)
        }
    }
}
