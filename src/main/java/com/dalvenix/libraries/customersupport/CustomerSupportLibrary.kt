package com.dalvenix.libraries.customersupport

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module for Customer Support library.
 *
 * Module dependencies (provided by other libraries):
 * - UserDataRepository
 * - PhoneInputViewHelper
 * - String named "telephone_default_country_iso_code"
 * - Retrofit instance from NetworkLibrary (named "retrofitInstanceM3")
 *
 * This module provides:
 * - CustomerSupportApiService as singleton
 * - CustomerSupportRepository as singleton
 */
object CustomerSupportLibrary {

  /**
   * Both bindings are singletons, so every caller shares one repository and therefore one
   * in-memory phone number cache.
   */
  val customerSupportModule: Module = module {
    //repository
    single<CustomerSupportRepository> {
      CustomerSupportRepository(
        apiService = get(),

        phoneInputViewHelper = get(),
        userDataRepository = get(),
        defaultCountryIsoCode = get(named("telephone_default_country_iso_code")),
      )
    }

    // APi service
    single<CustomerSupportApiService> {
      // Koin creates this single only on first request, so the "retrofitInstanceM3" Retrofit is
      // looked up through NetworkLibrary at first injection, not at module load.
      NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(
        CustomerSupportApiService::class.java,
      )
    }
  }
}
