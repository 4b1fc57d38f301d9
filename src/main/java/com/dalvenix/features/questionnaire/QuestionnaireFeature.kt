/*
 * Registers the questionnaire feature's Koin bindings as a chain: view model, then three use
 * cases, then repository, then API service. Only the API service is a single. The repository, the
 * use cases (bound to their QuestionnaireUseCases interfaces) and the view model are rebuilt on
 * each request. init must run after Koin has started.
 */
package com.dalvenix.features.questionnaire

import com.dalvenix.features.questionnaire.data.QuestionnaireApiService
import com.dalvenix.features.questionnaire.domain.GetQuestionnaireStatusUseCase
import com.dalvenix.features.questionnaire.domain.GetQuestionnaireUseCase
import com.dalvenix.features.questionnaire.domain.QuestionnaireRepository
import com.dalvenix.features.questionnaire.domain.QuestionnaireUseCases
import com.dalvenix.features.questionnaire.domain.SubmitQuestionnaireUseCase
import com.dalvenix.features.questionnaire.ui.QuestionnaireViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object QuestionnaireFeature {

    fun init() {
        loadKoinModules(getModule())
    }

    private fun getModule() = module {
        // Questionnaire API Service
        single {
            // Created lazily on first resolution and shared afterwards. Resolution throws if no
            // Retrofit with this qualifier is registered.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(QuestionnaireApiService::class.java)
        }

        // Questionnaire Repository
        factory {
            // A new repository per injection, each wrapping the same shared service.
            QuestionnaireRepository(get<QuestionnaireApiService>())
        }

        // Use Cases
        factory<QuestionnaireUseCases.GetQuestionnaireStatus> {
            GetQuestionnaireStatusUseCase(get<QuestionnaireRepository>())
        }
        factory<QuestionnaireUseCases.GetQuestionnaire> {
            GetQuestionnaireUseCase(get<QuestionnaireRepository>())
        }
        factory<QuestionnaireUseCases.SubmitQuestionnaire> {
            SubmitQuestionnaireUseCase(get<QuestionnaireRepository>())
        }

        // UI
        factory {
            // Each resolution builds a fresh view model with fresh use cases and repositories.
            QuestionnaireViewModel(
                get<QuestionnaireUseCases.GetQuestionnaireStatus>(),
                get<QuestionnaireUseCases.GetQuestionnaire>(),
                get<QuestionnaireUseCases.SubmitQuestionnaire>(),
            )
        }
    }
}
