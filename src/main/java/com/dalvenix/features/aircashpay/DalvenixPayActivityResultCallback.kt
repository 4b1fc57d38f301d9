/*
 * Routes activity results back into DalvenixPayActivity: a picked image is decoded for a barcode
 * (or scanning resumes), while any other result clears the code-group flag and reloads the amount.
 */
package com.dalvenix.features.aircashpay

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * kind 0 handles the image picked from the gallery; any other kind handles a returned activity result.
 */
class DalvenixPayActivityResultCallback<I>(
	private val activity: DalvenixPayActivity,
	private val kind: Int
) : ActivityResultCallback<I> {

	override fun onActivityResult(result: I) {
		when (kind) {
			0 -> {
				// An unchecked cast, so kind 0 must only be registered for a contract that yields
				// a nullable Uri.
				result as Uri?
				if (result != null) {
					activity.barcodeImageAnalyzer.readFromImage(activity, result, ShowErrorMessageAction(activity))
				} else {
					activity.resumeScanning()
				}
			}
			else -> {
				result as ActivityResult
				// Cleared on every returned result, whatever the result code; only RESULT_OK also
				// triggers the reload.
				activity.codeGroupReady = false
				if (result.resultCode == Activity.RESULT_OK) {
					activity.viewModel.onReloadAmount()
				}
			}
		}
	}
}
