/*
 * Uploads identity-verification images and videos to Firebase Storage and publishes one combined
 * upload state for observers. Each of the three start methods launches a coroutine on the IO
 * dispatcher, creates its upload tasks, and stores the last path segment of each finished upload
 * in a URL field. Progress listeners on every task write per-upload percentages that
 * updateOverallProgress averages into an InProgress state. After any upload finishes, checkSuccess
 * compares the stored names against the files in the data holder, so Success is set by whichever
 * upload completes the required set.
 */
package com.dalvenix.features.profileverification.upload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.dalvenix.features.cardverification.upload.FailureListenerAdapter
import com.dalvenix.features.cardverification.upload.ProgressListenerAdapter
import com.dalvenix.features.profileverification.VideoCompressor
import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadState
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.isEmpty
import com.dalvenix.libraries.core.extensions.loadBitmapWithOrientation
import com.dalvenix.libraries.core.network.NetworkHandler
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class VerificationUploadManager(
    bucketId: String,
    private val networkHandler: NetworkHandler,
    private val dataHolder: VerificationDataHolder,
    private val context: Context,
    private val videoCompressor: VideoCompressor
) {
    /**
     * Every assignment is mirrored into stateFlow, so writing uploadState rather than stateFlow
     * keeps both in step for observers.
     */
    var uploadState: ProfileVerificationUploadState? = null
        set(value) {
            field = value
            stateFlow.value = value
        }

    /**
     * Starts as null; startImagesUpload treats a null value here as a reason to fail.
     */
    val stateFlow = MutableStateFlow<ProfileVerificationUploadState?>(null)

    private val storage: FirebaseStorage = FirebaseStorage.getInstance(bucketId)

    /**
     * These hold only the final segment of the storage path (the generated file name), not a full
     * URL, and stay null for any upload that failed or was skipped.
     */
    var frontImageUrl: String? = null
    var backImageUrl: String? = null
    var videoUrl: String? = null
    /**
     * Per-upload percentages from 0 to 100, written by progress listeners and summed in
     * updateOverallProgress.
     */
    private var frontImageProgress: Double = 0.0
    private var backImageProgress: Double = 0.0
    var firstVideoUrl: String? = null
    var secondVideoUrl: String? = null
    private var firstVideoProgress = 0.0
    private var secondVideoProgress = 0.0
    private var videoProgress = 0.0

    /**
     * Swallows the task's exception, logs it and sets Failed(true), then returns null so callers'
     * safe-call chains produce a null name instead of cancelling the sibling awaitAll jobs.
     */
    private suspend fun <T> Task<T>.awaitWithFailure() = try {
        await()
    } catch (e: Exception) {
        Logger.logExceptionWithMessage(e, "Error while uploading profile verification video/images")
        uploadState = ProfileVerificationUploadState.Failed(true)
        null
    }


    private val uploadListener = FailureListenerAdapter(this, 1)

    fun updateState(state: ProfileVerificationUploadState?) {
        uploadState = state
    }


    /**
     * For example, 512 of 2048 bytes gives 25.0; with a zero totalByteCount the double division
     * yields NaN.
     */
    private fun UploadTask.TaskSnapshot.calculateProgress(): Double =
        (100.0 * bytesTransferred) / totalByteCount

    /**
     * Returning on Failed stops a late progress callback from replacing a failure with InProgress.
     */
    private fun updateOverallProgress() {
        if (stateFlow.value is ProfileVerificationUploadState.Failed) return

        // The divisor is 5 when a back image exists and 3 otherwise, but all five progress fields
        // are summed either way. Example: front 100, back 50, others 0 gives 150 / 5 = 30.0.
        val numberOfUploads = if (dataHolder.backImageFile.exists()) 5 else 3
        val combinedProgress = frontImageProgress + backImageProgress + firstVideoProgress + secondVideoProgress + videoProgress
        val totalProgress = combinedProgress / numberOfUploads
        uploadState = ProfileVerificationUploadState.InProgress(totalProgress)
    }

    /**
     * The names are cleared before launching so checkSuccess cannot count results from an earlier
     * attempt.
     */
    fun startImagesUpload(scope: CoroutineScope) {
        // Set before the coroutine starts, so the null check below fails only if the state was
        // reset to null in the meantime.
        uploadState = ProfileVerificationUploadState.InProgress(0.0)
        frontImageUrl = null
        backImageUrl = null
        scope.launch(Dispatchers.IO) {
            val storageRef = storage.getReference("UserPersonalDocuments")
            if (!networkHandler.isConnected()) {
                Logger.logException(Exception("startImagesUpload: Network Handler is not connected."))
                uploadState = ProfileVerificationUploadState.Failed(true)
                return@launch
            }
            // Only the front bitmap is required; a null back bitmap makes createImageUploadTask
            // return null, which leaves backImageUrl null.
            val frontImageBitmap = loadBitmapWithOrientation(dataHolder.frontImageFile.path)
            val backImageBitmap = loadBitmapWithOrientation(dataHolder.backImageFile.path)
            if (frontImageBitmap == null || stateFlow.value == null) {
                Logger.logException(Exception("startImagesUpload: either front image is null - ${frontImageBitmap == null} or back image is null - ${backImageBitmap == null} or state is null - ${stateFlow.value == null}"))
                uploadState = ProfileVerificationUploadState.Failed(true)
                return@launch
            }

            uploadState = ProfileVerificationUploadState.VideoUploadStarted

            val frontImageUploadTask =
                createImageUploadTask(frontImageBitmap, storageRef, isFront = true)
            val backImageUploadTask =
                createImageUploadTask(backImageBitmap, storageRef, isFront = false)

            // Both uploads are awaited concurrently, and awaitAll keeps list order, so index 0 is
            // the front name and index 1 is the back name.
            listOf(
                async { frontImageUploadTask?.awaitWithFailure()?.storage?.path?.substringAfterLast('/') },
                async { backImageUploadTask?.awaitWithFailure()?.storage?.path?.substringAfterLast('/') }
            ).awaitAll().also {
                frontImageUrl = it[0]
                backImageUrl = it[1]
            }

            // This succeeds only if videoUrl was already set by a video upload; otherwise that
            // later upload's own checkSuccess call completes the set.
            checkSuccess()
        }
    }

    private fun createImageUploadTask(
        bitmap: Bitmap?, storageRef: StorageReference, isFront: Boolean
    ): UploadTask? {
        if (bitmap == null) {
            Logger.logException(Exception("createImageUploadTask: $bitmap is null."))
            return null
        }
        // Encodes to JPEG at quality 80 in memory, then recycles the bitmap, so the bitmap must
        // not be used after this call.
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        bitmap.recycle()
        // A random UUID name keeps repeated attempts from writing to the same object.
        return storageRef.child("${UUID.randomUUID()}.jpg")
            .putBytes(outputStream.toByteArray())

            .apply {
                addOnProgressListener(ProgressListenerAdapter(1) {
                    // The snapshot is cast because the adapter passes the progress value untyped.
                    if (isFront) {
                        frontImageProgress = (it as UploadTask.TaskSnapshot).calculateProgress()
                    } else {
                        backImageProgress = (it as UploadTask.TaskSnapshot).calculateProgress()
                    }
                    updateOverallProgress()
                })
                addOnFailureListener(uploadListener)
            }
    }

    /**
     * Unlike the image upload, this does not set InProgress before launching.
     */
    fun startManualVerificationVideosUpload(scope: CoroutineScope) {
        secondVideoUrl = null
        firstVideoUrl = null
        scope.launch(Dispatchers.IO) {
            val videosStorageRef = storage.getReference("VideoVerification")
            val firstVideoFile = dataHolder.firstVideoFile
            val secondVideoFile = dataHolder.secondVideoFile
            if (!networkHandler.isConnected()) {
                uploadState = ProfileVerificationUploadState.Failed(true)
                Logger.logException(Exception("startManualVerificationVideosUpload: Network Handler is not connected."))
                return@launch
            }
            // Returns without changing state only when both files are empty; if just one is empty,
            // its task is null and its name stays null.
            if (firstVideoFile.isEmpty() && secondVideoFile.isEmpty()) {
                Logger.logException(Exception("startManualVerificationVideosUpload: First Video File is empty - ${firstVideoFile.isEmpty()} or Second Video File is empty - ${secondVideoFile.isEmpty()} "))
                return@launch
            }

            uploadState = ProfileVerificationUploadState.VideoUploadStarted

            val firstVideoUploadTask =
                createVideoUploadTask(firstVideoFile, videosStorageRef, isFirst = true)
            val secondVideoUploadTask =
                createVideoUploadTask(secondVideoFile, videosStorageRef, isFirst = false)
            listOf(
                async { firstVideoUploadTask?.awaitWithFailure()?.storage?.path?.substringAfterLast('/') },
                async { secondVideoUploadTask?.awaitWithFailure()?.storage?.path?.substringAfterLast('/') }
            ).awaitAll().also { urls ->
                firstVideoUrl = urls[0]
                secondVideoUrl = urls[1]
            }

            checkSuccess()
        }
    }

    /**
     * Suspends because compression runs first, and the upload then reads the same file path, so
     * whatever compress leaves there is what gets sent.
     */
    private suspend fun createVideoUploadTask(
        file: File, storageRef: StorageReference, isFirst: Boolean
    ): UploadTask? {
        if (file.isEmpty()) {
            Logger.logException(Exception("createVideoUploadTask: ${file.name} is empty."))
            return null
        }
        videoCompressor.compress(file, context)
        return storageRef.child("${UUID.randomUUID()}.mp4").putFile(Uri.fromFile(file),
            StorageMetadata.Builder().setContentType("video/mp4").build()).apply {
            addOnProgressListener(ProgressListenerAdapter(1) {
                if (isFirst) {
                    firstVideoProgress = (it as UploadTask.TaskSnapshot).calculateProgress()
                } else {
                    secondVideoProgress = (it as UploadTask.TaskSnapshot).calculateProgress()
                }
                updateOverallProgress()
            })
            addOnFailureListener(uploadListener)
        }
    }

    /**
     * The object is named after the local file name, not a random UUID.
     */
    fun startVerificationVideoUpload(coroutineScope: CoroutineScope) {
        videoUrl = null
        coroutineScope.launch(Dispatchers.IO) {
            val videoStorageRef = storage.getReference("VideoVerification")
            val videoFile = dataHolder.videoDataHolder.videoFile
            if (!networkHandler.isConnected() || videoFile == null || videoFile.isEmpty()) {
                Logger.logException(Exception("startVerificationVideoUpload: either NetworkHandler is not connected: ${networkHandler.isConnected()}, or file must be null or empty: ${videoFile == null} or ${videoFile?.isEmpty()}"))
                // Passes false when the file is missing or empty and true when the file is usable
                // but the network is down.
                uploadState = ProfileVerificationUploadState.Failed(videoFile != null && !videoFile.isEmpty())
                return@launch
            }

            uploadState = ProfileVerificationUploadState.VideoUploadStarted

            val videoUploadTask = videoStorageRef.child(videoFile.name)
                .putFile(Uri.fromFile(videoFile), StorageMetadata.Builder().setContentType("video/mp4").build())
                .apply {
                    addOnProgressListener(ProgressListenerAdapter(1) {
                        videoProgress = (it as UploadTask.TaskSnapshot).calculateProgress()
                        updateOverallProgress()
                        // Set after updateOverallProgress, so at 100 percent VideoUploadSuccess
                        // replaces the InProgress state that was just published.
                        if (videoProgress >= 100) {
                            uploadState = ProfileVerificationUploadState.VideoUploadSuccess
                        }
                    })
                    addOnFailureListener(uploadListener)
                }.awaitWithFailure()
            // Null when awaitWithFailure caught a failure, which keeps isSuccess false.
            videoUrl = videoUploadTask?.storage?.path?.substringAfterLast('/')
            checkSuccess()
        }
    }

    /**
     * Synchronized because uploads finishing on different IO threads can call this at the same
     * time.
     */
    @Synchronized
    private fun checkSuccess() {
        if (isSuccess()) {
            uploadState = ProfileVerificationUploadState.Success
        }
    }

    private fun isSuccess(): Boolean {
        // With no back image file, videoUrl and frontImageUrl are enough; otherwise backImageUrl
        // is also needed. The manual video names are not checked. Example: back file present with
        // videoUrl and frontImageUrl set but backImageUrl null gives false.
        return videoUrl != null && (!dataHolder.backImageFile.exists() && frontImageUrl != null || frontImageUrl != null && backImageUrl != null)
    }
}
