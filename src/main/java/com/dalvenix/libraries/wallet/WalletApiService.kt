/*
 * Declares the wallet backend's HTTP endpoints as Retrofit suspend functions: active currencies,
 * currency conversion, wallet creation, balance checks and limits. Each result is typed as Either
 * of Failure or a response model, so callers branch on those two sides. How a raw response becomes
 * an Either depends on the Retrofit instance that creates this interface.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletApiService {

    /**
     * The flag goes out as a query string, for example ?fetchAuthTransaction=true.
     */
    @GET("api/Wallet/GetAllActiveCurrenciesForUser")
    suspend fun getAllActiveCurrenciesForUser(@Query("fetchAuthTransaction") fetchAuthTransaction: Boolean):
            Either<Failure, WalletStatusApiModel>

    @GET("api/ExchangeRate/GetActiveCurrencies")
    suspend fun getActiveCurrencies(): Either<Failure, ActiveCurrencies>

    @POST("api/Wallet/ConvertWalletCurrency")
    suspend fun convertWalletCurrency(@Body request: ConvertWalletCurrencyRequest):
            Either<Failure, ConvertWalletCurrencyResponse>

    /**
     * A Unit success carries no body, so callers learn only whether creation succeeded.
     */
    @POST("api/Wallet/CreateUserWallet")
    suspend fun createUserWallet(@Body userWalletRequest: UserWalletRequest): Either<Failure, Unit>

    @POST("api/Wallet/CheckUserWalletsHasAmount")
    suspend fun checkUserWalletsHasAmount(@Body body: CheckUserWalletsHasAmountRequest):
            Either<Failure, CheckUserWalletsHasAmountResponse>

    @POST("api/Wallet/ConvertAmount")
    suspend fun convertAmount(@Body request: ConvertAmountRequest):
            Either<Failure, ConvertAmountResponse>

    @POST("api/Wallet/CheckUserWalletsHasAmountForPartner")
    suspend fun checkUserWalletsHasAmountForPartner(@Body body: CheckUserWalletsHasAmountForPartnerRequest):
            Either<Failure, CheckUserWalletsHasAmountForPartnerResponse>

    /**
     * The currency is sent under the key currencyISOCode, not the Kotlin parameter name, and type
     * is sent as a plain integer.
     */
    @GET("api/Wallet/GetLimits")
    suspend fun getLimits(
        @Query("type") type: Int,
        @Query("currencyISOCode") currencyIsoCode: String
    ): Either<Failure, WalletLimitsApiModel>
}
