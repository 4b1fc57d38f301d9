/*
 * Calls the API to acknowledge a transaction, passes a Left result back unchanged and reduces a
 * Right result to the transactionId of its response.
 */
package com.dalvenix.features.topup.dimoco

import com.dalvenix.libraries.core.Either

internal class DimocoRepository(val apiService: DimocoApiService) {

    suspend fun acknowledgeDimocoTransaction(interceptUrl: String) =
        when (val either = apiService.acknowledgeTransaction(interceptUrl)) {
            is Either.Left -> either
            else -> Either.Right(
                ((either as Either.Right).value as DimocoAcknowledgeTransactionResponse).transactionId
            )
        }
}
