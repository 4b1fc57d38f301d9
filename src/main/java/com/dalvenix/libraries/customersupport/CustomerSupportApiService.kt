package com.dalvenix.libraries.customersupport

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API service interface for Customer Support.
 * Uses the "retrofitInstanceM3" retrofit instance.
 */
interface CustomerSupportApiService {
  
  /**
   * Retrieves customer support phone number for the specified country.
   *
   * @param countryCodeIso ISO 3166-1 alpha-2 country code
   * @return Either Failure or CustomerSupportNumberResponse containing the phone number
   */
  @GET("api/Info/GetCustomerSupportNumberPublic")
  suspend fun getCustomerSupportNumber(
    @Query("countryCodeIso2") countryCodeIso: String
  ): Either<Failure, CustomerSupportNumberResponse>
}
