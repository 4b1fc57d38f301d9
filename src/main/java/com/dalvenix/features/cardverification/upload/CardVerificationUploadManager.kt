/*
 * Decodes the image file held by dataHolder, compresses it to JPEG and uploads the bytes to
 * Firebase Storage under a random name. Progress and outcome are posted to state, and on success
 * the file name is kept in uploadedPath.
 */
package com.dalvenix.features.cardverification.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.dalvenix.features.cardverification.CardVerificationDataHolder
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.network.NetworkHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class CardVerificationUploadManager(
    url: String,
    private val networkHandler: NetworkHandler,
    private val dataHolder: CardVerificationDataHolder
) {

    /**
     * Written only through updateState's postValue, so it is safe to call from IO threads; rapid
     * progress posts may coalesce.
     */
    val state = MutableLiveData<CardVerificationUploadState>()
    private val storage = FirebaseStorage.getInstance(url)
    private val failureListener = OnFailureListener {
        Logger.logExceptionWithMessage(it, "Error while uploading card verification image")
        updateState(CardVerificationUploadState.Failed)
    }
    var uploadedPath: String? = null

    /**
     * Turns a failed task into null after logging and posting Failed, so callers only check for
     * null.
     */
    private suspend fun <T> Task<T>.awaitWithFailure(): T? {
        return try {
            await()
        } catch (e: Exception) {
            Logger.logExceptionWithMessage(e, "Error while uploading card verification image")
            updateState(CardVerificationUploadState.Failed)
            null
        }
    }

    fun updateState(state: CardVerificationUploadState) {
        this.state.postValue(state)
    }

    /**
     * Runs on the IO dispatcher because decoding and compression block. It posts Failed and
     * returns early when offline or when the file cannot be decoded.
     */
    suspend fun startUpload() = withContext(Dispatchers.IO) {
        val path = storage.getReference("PaymentGatewayCards")
        if (!networkHandler.isConnected()) {
            updateState(CardVerificationUploadState.Failed)
            return@withContext
        }
        val image = BitmapFactory.decodeFile(dataHolder.file?.path)
        if(image == null) {
            updateState(CardVerificationUploadState.Failed)
            return@withContext
        }
        val baos = ByteArrayOutputStream()
        // Quality 80 of 100; the bitmap is recycled right after, since only the bytes are needed.
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        image.recycle()
        // A UUID name keeps each upload from overwriting another in PaymentGatewayCards.
        val imagePath = path.child("${UUID.randomUUID()}.jpg")
        val uploadTask = imagePath.putBytes(baos.toByteArray())
        uploadTask.addOnProgressListener {
            // For example, 1,500 of 3,000 bytes gives 50.0.
            val progress = it.bytesTransferred * 100.0 / it.totalByteCount
            updateState(CardVerificationUploadState.InProgress(progress))
        }
        var uploaded = false
        // Blocks until the upload ends, so uploaded is set before the check below.
        runBlocking {
            val task = uploadTask.awaitWithFailure()
            uploaded = task != null
            // Keeps only the name, for example /PaymentGatewayCards/x.jpg becomes x.jpg.
            uploadedPath = task?.storage?.path?.substringAfterLast('/')
        }
        // A failed upload has already reported Failed
        if (uploaded) {
            updateState(CardVerificationUploadState.Success)
        }
    }
}
