/*
 * Koin wiring for the affiliate feature. The view models are scoped to their owners. The mapper
 * and repository are built anew on each request, and the API service is built once. Data flows
 * from AffiliateViewModel through the repository to the service.
 */
package com.dalvenix.features.affiliate

import com.dalvenix.features.affiliate.list.AffiliateUserUiModelMapper
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object AffiliateFeature {

    val affiliateModule = module {

        viewModel {
            // CoroutineDispatchers, ContactsRepository and PhoneInputViewHelper are not declared
            // here, so other loaded modules must provide them.
            AffiliateViewModel(
                    get<CoroutineDispatchers>(),
                    get<ContactsRepository>(),
                    get<PhoneInputViewHelper>(),
                    get<AffiliateRepository>(),
                    get<AffiliateUserUiModelMapper>()
            )
        }

        viewModel { AffiliateContactsViewModel() }

        factory {
            AffiliateUserUiModelMapper(
                    get<PhoneInputViewHelper>()
            )
        }

        factory {
            AffiliateRepository(
                    get<AffiliateApiService>()
            )
        }

        single<AffiliateApiService> {
            // The Retrofit instance comes from the networking library's container by name, not
            // from this module.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(AffiliateApiService::class.java)
        }
    }

}
