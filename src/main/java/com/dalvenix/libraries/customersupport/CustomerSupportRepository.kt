package com.dalvenix.libraries.customersupport

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper

/**
 * Repository for managing customer support phone number.
 *
 * Features:
 * - Retrieves customer support phone number from API
 * - Automatically determines country ISO code:
 *   1. Uses user's phone number to determine country if UserDataRepository has valid data
 *   2. Falls back to default country ISO code if user data is not available
 * - Converts phone number to international format
 * - Caches the phone number in memory
 */
class CustomerSupportRepository(
  private val apiService: CustomerSupportApiService,
  val phoneInputViewHelper: PhoneInputViewHelper,
  private val userDataRepository: UserDataRepository,
  private val defaultCountryIsoCode: String,
) {
  // In-memory cache for the phone number
  private var cachedPhoneNumber: String? = null

  /**
   * Retrieves the customer support phone number in international format.
   *
   * Flow:
   * 1. Check in-memory cache first - if present, return it immediately
   * 2. If not in cache, determine country ISO code:
   *    - If UserDataRepository has valid user data: Extract phone number from user data
   *      and use PhoneInputViewHelper to get ISO code from that phone number
   *    - Otherwise: Use defaultCountryIsoCode
   * 3. Call API with the determined ISO code
   * 4. If successful, convert phone number to international format and store in cache
   * 5. If failure, return null
   *
   * @return Phone number in international format if successful, null otherwise
   */
  suspend fun getCustomerSupportPhoneNumber(): String? {
    // Check cache first
    cachedPhoneNumber?.let {
      // A cache hit skips both the country lookup and the network call for the life of this
      // singleton.
      return it
    }
    
    // The user's own phone number decides the country only when user data is valid; otherwise the
    // injected default ISO code is sent.
    val countryIsoCode = if (userDataRepository.isUserDataValid()) {
      // Get user's phone number and use it to determine country
      val userData = userDataRepository.loadUserData()
      val userPhoneNumber = userData.userPhoneNumber
      val country = phoneInputViewHelper.getCountryForNumber(userPhoneNumber)
      country.iso2Code
    } else {
      // Fall back to default country ISO code
      defaultCountryIsoCode
    }
    
    // Call API to get customer support number
    val result = apiService.getCustomerSupportNumber(countryIsoCode)
    
    // Failures are not cached, so every call after a failure repeats the request.
    return when (result) {
      is Either.Right<CustomerSupportNumberResponse> -> {
        // A null number skips formatting and stores null, which reads as a cache miss, so the next
        // call asks the API again.
        val internationalNumber = result.value.customerSupportPhoneNumber?.let { phoneNumber ->
          phoneInputViewHelper.toInternationalFormat(phoneNumber)
        }
        // Cache the result
        cachedPhoneNumber = internationalNumber
        // The cache stores the formatted number, so later hits return exactly what the first
        // successful call returned.
        internationalNumber
      }
      else -> {
        // Return null on failure
        null
      }
    }
  }
}
