/*
 * Wraps the transactions API and saves downloaded files through the Android context.
 */
package com.dalvenix.features.transactions.shared

import android.content.Context

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.networking.saveToFile

import java.io.File

class TransactionsRepository(
    private val context: Context,
    val apiService: TransactionsApiService
) {

    /**
     * A Left from the download is returned unchanged; on success the body is saved under fileName
     * plus ".pdf", so "receipt" becomes "receipt.pdf".
     */
    suspend fun downloadPdf(fileName: String, url: String): Either<Failure, File?> {
        return when (val result = apiService.downloadFile(url)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.saveToFile(context, "$fileName.pdf"))
        }
    }
}
