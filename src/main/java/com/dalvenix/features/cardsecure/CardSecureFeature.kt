/*
 * Registers the feature's dependencies with Koin when init() is called: view models, a new
 * repository, use case and mapper per injection, and one shared API service built from the
 * networking library's Retrofit instance. init() must run before any of these types can be
 * injected.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.features.cardsecure.countdown.ConfirmTransactionViewModel
import com.dalvenix.features.cardsecure.countdown.card.ConfirmTransactionCardViewModel
import com.dalvenix.features.cardsecure.questionnaire.QuestionnaireViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object CardSecureFeature {
    fun init() {
        loadKoinModules(
            module {
                viewModel { CardSecureViewModel(get()) }
                viewModel { ConfirmTransactionViewModel(get()) }
                viewModel { ConfirmTransactionCardViewModel(get(), get()) }
                // Both parameters come from the caller at injection time, in this order; the other
                // two arguments are resolved from Koin.
                viewModel { (externalTransactionId: String, question: TransactionInfo.Questionnaire) ->
                    QuestionnaireViewModel(get(), get(), externalTransactionId, question)
                }

                factory { CardSecureRepository(get(), get()) }

                factory { CardSecureUseCase(get(), get()) }

                factory { TransactionInfoMapper() }

                // The Retrofit instance is resolved through the networking library's Koin component
                single {
                    // Looked up by the "retrofitInstanceM3" qualifier, so that instance must
                    // already be registered there.
                    NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                        .create(CardSecureApiService::class.java)
                }
            },
        )
    }
}
