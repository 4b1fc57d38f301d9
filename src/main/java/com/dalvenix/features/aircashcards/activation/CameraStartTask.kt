/*
 * Starting the camera for the card activation sheet takes two stages. The listener task registers
 * the start task on the provider future, to run on the main-thread executor, and sets the sheet's
 * analyzer to scanning. When the future completes, the start task stores the provider on the sheet
 * and binds the camera with that analyzer.
 */
package com.dalvenix.features.aircashcards.activation

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

internal class CameraStartTask(
    private val sheet: ActivateCardBottomSheet,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
) : Runnable {
    override fun run() {
        // If the sheet has no analyzer, nothing is bound and the provider is never fetched.
        val barcodeAnalyzer = sheet.barcodeAnalyzer ?: return
        try {
            // The future has already completed when the listener runs, so get returns without
            // blocking.
            sheet.cameraProvider = cameraProviderFuture.get()
            sheet.bindCamera(barcodeAnalyzer)
        } catch (e: InterruptedException) {
            Logger.logExceptionWithMessage(e, "Error starting camera")
        } catch (e: ExecutionException) {
            Logger.logExceptionWithMessage(e, "Error starting camera")
        }
    }
}

/**
 * Starts the camera on the main thread once the camera provider is ready and enables the analyzer
 */
internal class CameraProviderListenerTask(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val sheet: ActivateCardBottomSheet
) : Runnable {
    override fun run() {
        cameraProviderFuture.addListener(
            CameraStartTask(sheet, cameraProviderFuture),
            ContextCompat.getMainExecutor(sheet.requireContext())
        )
        // Scanning is switched on right away, before the start task has run on the main thread.
        sheet.barcodeAnalyzer?.scanning = true
    }
}
