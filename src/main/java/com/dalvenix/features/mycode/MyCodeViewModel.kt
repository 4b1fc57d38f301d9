/*
 * Holds the code and the downloaded PDF file for the screen. start loads the code into codeData,
 * and onGeneratePdfTapped downloads and saves the PDF, then posts the file to pdfData. Each
 * repository result goes through getOrHandleFailure, and only a non-null value updates state and
 * calls hideLoading.
 */
package com.dalvenix.features.mycode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SingleLiveEvent
import java.io.File
import kotlinx.coroutines.launch

class MyCodeViewModel(private val repository: MyCodeRepository) : BaseViewModel() {

    val codeData = MutableLiveData<String>()
    val pdfData = SingleLiveEvent<File>()

    fun start() {
        viewModelScope.launch {
            repository.getMyCode().getOrHandleFailure()?.let {
                codeData.value = it
                hideLoading()
            }
        }
    }

    fun onGeneratePdfTapped() {
        viewModelScope.launch {
            repository.downloadPdf().getOrHandleFailure()?.let {
                hideLoading()
                pdfData.value = it
            }
        }
    }
}
