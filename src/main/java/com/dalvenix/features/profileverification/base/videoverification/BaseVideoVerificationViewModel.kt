/*
 * Drives a video verification screen: start sets the loading state, asks the subclass for a code,
 * stores the code's requestId in the shared data holder and shows the code as the message. When
 * recording finishes, the message is emptied and a playback event carrying the file goes out on
 * the events flow.
 */
package com.dalvenix.features.profileverification.base.videoverification

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.login.VideoVerificationDataHolder
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.videoverification.GeneratedCode
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class BaseVideoVerificationViewModel(
    val dataHolder: VideoVerificationDataHolder
) : BaseViewModel() {

    /**
     * Assigned only when requestGeneratedCode returns non-null, so reading it before that throws.
     */
    lateinit var generatedCode: GeneratedCode

    val messageState = MutableStateFlow("")
    val mutableEvents = MutableSharedFlow<BaseVideoVerificationEvent>()
    override val events: SharedFlow<BaseVideoVerificationEvent> = mutableEvents

    /**
     * Called once for each start call inside viewModelScope, so it may suspend for network or disk
     * work.
     */
    abstract suspend fun requestGeneratedCode(): GeneratedCode?

    fun start() {
        viewModelScope.launch {
            loadingState.emit(true)
            // Without a code the loading state is cleared and nothing else happens.
            generatedCode = requestGeneratedCode() ?: run {
                loadingState.emit(false)
                return@launch
            }
            dataHolder.videoPath = generatedCode.requestId
            messageState.emit(generatedCode.code)
            loadingState.emit(false)
        }
    }

    fun onRecordingFinished(file: File) {
        viewModelScope.launch {
            messageState.emit("")
            emitEvent(
                mutableEvents,
                BaseVideoVerificationEvent.PlayRecordedVideo(file)
            )
        }
    }

    companion object
}
