/*
 * Holds a video path and file for login verification; clear deletes the file from storage if one
 * is set.
 */
package com.dalvenix.features.profileverification.login

import com.dalvenix.features.profileverification.base.BaseVerificationDataHolder
import java.io.File

class VideoVerificationDataHolder : BaseVerificationDataHolder() {
    var videoPath: String? = null
    var videoFile: File? = null

    override fun clear() {
        videoFile?.delete()
    }
}
