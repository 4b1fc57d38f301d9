/*
 * Holds the document type, country code and capture files for profile verification, all kept in
 * the app's private files directory. Each capture lands in a random-named image and video file,
 * which the two save methods copy into fixed front/first or back/second files on the IO
 * dispatcher. Failures come back as Left instead of being thrown. Clearing deletes all six files
 * and clears the linked video holder.
 */
package com.dalvenix.features.profileverification.profile

import android.content.Context
import com.dalvenix.features.profileverification.base.BaseVerificationDataHolder
import com.dalvenix.features.profileverification.login.VideoVerificationDataHolder
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerificationDataHolder(
    context: Context,
    val videoDataHolder: VideoVerificationDataHolder
) : BaseVerificationDataHolder() {

    var documentType = 0

    /**
     * Random names differ for each holder instance, while the four fixed-name files below are
     * shared by every instance.
     */
    val capturedImageFile = File(context.filesDir, UUID.randomUUID().toString() + ".jpeg")
    val capturedVideoFile = File(context.filesDir, UUID.randomUUID().toString() + ".mp4")

    val frontImageFile = File(context.filesDir, "front_image.jpeg")
    val backImageFile = File(context.filesDir, "back_image.jpeg")
    val firstVideoFile = File(context.filesDir, "first_video.mp4")
    val secondVideoFile = File(context.filesDir, "second_video.mp4")

    var countryCode = ""

    override fun clear() {
        videoDataHolder.clear()

        // File.delete returns false rather than throwing for a missing file, so clearing before
        // anything is captured does no harm.
        listOf(
            capturedImageFile,
            capturedVideoFile,
            frontImageFile,
            backImageFile,
            firstVideoFile,
            secondVideoFile
        ).forEach { it.delete() }
    }

    suspend fun saveFirstImageAndVideo(): Either<Failure.UnknownError, Unit> = withContext(Dispatchers.IO) {
        try {
            // copyTo with overwrite true replaces the target. It throws if the captured file is
            // missing, and the catch turns that into Left(UnknownError) after logging.
            firstVideoFile.createNewFile()
            capturedVideoFile.copyTo(firstVideoFile, true)

            frontImageFile.createNewFile()
            capturedImageFile.copyTo(frontImageFile, true)
            Either.Right(Unit)
        } catch (e: Exception) {
            Logger.logException(e)
            Either.Left(Failure.UnknownError)
        }
    }

    suspend fun saveSecondImageAndVideo(): Either<Failure.UnknownError, Unit> = withContext(Dispatchers.IO) {
        try {
            secondVideoFile.createNewFile()
            capturedVideoFile.copyTo(secondVideoFile, true)

            backImageFile.createNewFile()
            capturedImageFile.copyTo(backImageFile, true)
            Either.Right(Unit)
        } catch (e: Exception) {
            Logger.logException(e)
            Either.Left(Failure.UnknownError)
        }
    }
}
