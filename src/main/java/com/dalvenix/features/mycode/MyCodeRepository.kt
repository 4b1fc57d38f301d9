/*
 * Fetches the code value and a PDF from the API service, passing any Left failure back unchanged.
 * downloadPdf chains two requests: it asks for a PDF URL, downloads that URL, then saves the body
 * to a file named after the app_name string plus ".pdf".
 */
package com.dalvenix.features.mycode

import android.content.Context
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.networking.saveToFile

class MyCodeRepository(
    val context: Context,
    private val apiService: MyCodeApiService
) {

    /**
     * The download request runs only when the URL request returns Right, and a Left from either
     * request becomes the result.
     */
    suspend fun downloadPdf() = when (val pdfResult = apiService.getMyCodePdf()) {
        is Either.Left -> pdfResult
        is Either.Right -> {
            val downloadUrl = pdfResult.value.url
            when (val downloadResult = apiService.downloadUrl(downloadUrl)) {
                is Either.Left -> downloadResult
                is Either.Right -> Either.Right(
                    downloadResult.value.saveToFile(
                        context,
                        context.getString(R.string.app_name) + ".pdf"
                    )
                )
            }
        }
    }

    suspend fun getMyCode() = when (val result = apiService.getMyCode()) {
        is Either.Left -> result
        is Either.Right -> Either.Right(result.value.code)
    }
}
