/*
 * Wires the card verification feature into Koin and then registers the upload manager provider, so
 * init must run after Koin has started. One named scope holds the CardVerificationDataHolder. The
 * capture view model, the upload view model and each upload repository therefore share the same
 * file until that scope is closed.
 */
package com.dalvenix.features.cardverification

import com.dalvenix.features.cardverification.capture.CaptureCardViewModel
import com.dalvenix.features.cardverification.upload.CardVerificationUploadManagerProvider
import com.dalvenix.features.cardverification.upload.CardVerificationUploadRepository
import com.dalvenix.features.cardverification.upload.CardVerificationUploadViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The Koin scope of a card verification: one per verification, closed by the upload view model.
 */
fun getCardVerificationScope(): Scope {
    // The fixed id makes every call return the same open scope; once that scope is closed, the
    // next call creates a new one with a fresh holder.
    return GlobalContext.get().getOrCreateScope(
        "CardVerificationScopeId",
        named("CardVerificationScopeName")
    )
}

object CardVerificationFeature {
    fun init() {
        loadKoinModules(module {
            scope(named("CardVerificationScopeName")) {
                scoped { CardVerificationDataHolder() }
            }

            single {
                NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                    .create(CardVerificationApiService::class.java)
            }

            viewModel {
                CaptureCardViewModel(getCardVerificationScope().get())
            }

            viewModel {
                getCardVerificationScope().let { CardVerificationUploadViewModel(it, it.get(), get(), get(), get()) }
            }

            factory {
                // A factory, so each injection builds a new repository bound to the holder of
                // whichever scope is open at that time.
                CardVerificationUploadRepository(get(), getCardVerificationScope().get())
            }
        })

        CardVerificationUploadManagerProvider.register()
    }
}
