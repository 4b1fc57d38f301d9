/*
 * Holds the captured document and the upload manager for the capture success screen. It exposes
 * two LiveData values that the fragment both writes and observes.
 */
package com.dalvenix.features.profileverification.capturesuccess

import androidx.lifecycle.MutableLiveData
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import com.dalvenix.libraries.videoverification.VerificationOptionDocumentType

internal class CaptureSuccessViewModel(
    val document: VerificationOptionDocument,
    val uploadManager: VerificationUploadManager
) : BaseViewModel() {

    val documentTypeLiveData: MutableLiveData<VerificationOptionDocumentType> = MutableLiveData()

    /**
     * The fragment sets this to Unit after starting the uploads, and each emission schedules the
     * delayed navigation.
     */
    val proceedEvent: MutableLiveData<Unit> = MutableLiveData()

}
