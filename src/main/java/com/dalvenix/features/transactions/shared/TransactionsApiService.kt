/*
 * Retrofit declarations for the wallet transaction endpoints: a paged list with optional filters,
 * a single detail, a document lookup and a raw download. Each suspend call returns an Either, with
 * Failure on the left and the parsed model on the right.
 */
package com.dalvenix.features.transactions.shared

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface TransactionsApiService {

    @GET("api/Wallet/GetWalletTransactions")
    suspend fun getWalletTransactions(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("cardID") cardId: String?,
        @Query("getWalletTransactionType") walletTransactionType: Int?,
        @Query("phoneNumber") phoneNumber: String?,
        @Query("currencyISOCode") currencyISOCode: String?,
        @Query("startDateTimeUTC") startDateTimeUTC: String?,
        @Query("endDateTimeUTC") endDateTimeUTC: String?
    ): Either<Failure, List<TransactionListModel>>

    @GET("api/Wallet/GetWalletTransactionDetail")
    suspend fun getTransactionDetail(
        @Query("transactionID") id: String
    ): Either<Failure, TransactionsDetailsModel>

    @GET
    suspend fun downloadFile(@Url url: String): Either<Failure, ResponseBody>

    @GET("api/Wallet/GetTransactionDocument")
    suspend fun getTransactionDocument(
        @Query("transactionID") transactionId: String
    ): Either<Failure, TransactionDocument>
}
