/*
 * Runs a manual document-capture screen. Camera callbacks copy captured files into the data
 * holder, and the UI state flow switches the capture controls and the preview. Confirming a
 * capture saves it through the holder. For a two-sided document, the first confirmation saves the
 * front, sets isFirstSideCaptured and reinitializes the camera, so the next confirmation saves the
 * back and emits success. A video capture error emits an error event and then a camera reset.
 */
package com.dalvenix.features.profileverification.manualcapture

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import com.dalvenix.libraries.videoverification.VerificationOptionDocumentType
import java.io.File
import kotlin.io.copyTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * document gives the initial document type and decides whether a back side must be captured.
 */
internal class ManualCaptureViewModel(
    private val document: VerificationOptionDocument,
    val dataHolder: VerificationDataHolder,
) : BaseViewModel() {

    val uiState = MutableStateFlow(
        ManualCaptureUiState(
            isFirstSideCaptured = false,
            documentType = VerificationOptionDocumentType.fromInt(document.documentTypeInt),
            isOneSidedDocument = !document.hasBackSide,
            isCaptureButtonVisible = false,
            isCaptureButtonEnabled = false,
            isProgressBarVisible = false,
            capturedMedia = null,
        )
    )

    override val events = MutableSharedFlow<ManualCaptureEvent>()

    fun onImageCaptured(file: File) {
        viewModelScope.launch {
            // With overwrite set to true, copyTo replaces any earlier file at the holder's image
            // path, so a retaken image overwrites the previous one.
            file.copyTo(dataHolder.capturedImageFile, true)
            uiState.update {
                // capturedMedia keeps the original file rather than the copy, and all three
                // capture flags are cleared.
                it.copy(
                    isCaptureButtonEnabled = false,
                    isProgressBarVisible = false,
                    isCaptureButtonVisible = false,
                    capturedMedia = file,
                )
            }
        }
    }

    fun onVideoCaptured(file: File) {
        viewModelScope.launch {
            file.copyTo(dataHolder.capturedVideoFile, true)
        }
    }

    fun onVideoCaptureError(e: Exception) {
        viewModelScope.launch {
            // The error is emitted before ReinitializeCamera, so collectors receive it before the
            // camera restarts.
            events.emit(ManualCaptureEvent.ShowError(e))
            events.emit(ManualCaptureEvent.ReinitializeCamera)
        }
    }

    fun onImageConfirmed() {
        viewModelScope.launch {
            if (uiState.value.isOneSidedDocument) {
                dataHolder.saveFirstImageAndVideo().getOrHandleFailure(null)?.also {
                    emitEvent(events, ManualCaptureEvent.ShowSuccess(document))
                }
            } else {
                if (!uiState.value.isFirstSideCaptured) {
                    // A null result returns early and leaves isFirstSideCaptured false, so the
                    // next confirmation saves the front again.
                    dataHolder.saveFirstImageAndVideo().getOrHandleFailure(null) ?: return@launch
                    uiState.update {
                        it.copy(
                            isFirstSideCaptured = true,
                            isCaptureButtonEnabled = false,
                            isProgressBarVisible = false,
                            capturedMedia = null,
                        )
                    }
                    // The reset comes after the state update clears capturedMedia, so the back
                    // side starts with no preview.
                    events.emit(ManualCaptureEvent.ReinitializeCamera)
                } else {
                    // This branch runs only after the front has been saved and isFirstSideCaptured
                    // has been set.
                    dataHolder.saveSecondImageAndVideo().getOrHandleFailure(null)?.also {
                        emitEvent(events, ManualCaptureEvent.ShowSuccess(document))
                    }
                }
            }
        }
    }
}
