/*
 * Registers the profile and login verification dependencies with Koin and then initialises the
 * upload manager provider. The data holders and the status poller are declared inside a named
 * scope. Every view model and repository that needs them resolves them through
 * getVerificationScope(), so they all share one instance per scope. All other definitions are
 * plain factories or view models that resolve their remaining arguments from the global Koin
 * context.
 */
package com.dalvenix.features.profileverification

import com.dalvenix.features.profileverification.capturesuccess.CaptureSuccessViewModel
import com.dalvenix.features.profileverification.choosedocumenttype.ChooseDocumentTypeRepository
import com.dalvenix.features.profileverification.choosedocumenttype.ChooseDocumentTypeViewModel
import com.dalvenix.features.profileverification.login.VideoVerificationDataHolder
import com.dalvenix.features.profileverification.login.pending.LoginVerificationPendingViewModel
import com.dalvenix.features.profileverification.login.pending.LoginVerificationStatusNetworkPoller
import com.dalvenix.features.profileverification.login.upload.LoginVideoVerificationUploadViewModel
import com.dalvenix.features.profileverification.login.videoverification.LoginVideoVerificationViewModel
import com.dalvenix.features.profileverification.manualcapture.ManualCaptureViewModel
import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.features.profileverification.profile.intro.VerificationIntroViewModel
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadRepository
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadViewModel
import com.dalvenix.features.profileverification.profile.videoverification.ProfileVideoVerificationViewModel
import com.dalvenix.features.profileverification.upload.VerificationUploadManagerProvider
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ProfileVerificationFeature {

    /**
     * Must run after Koin has been started with an Android context, because loadKoinModules works
     * on the global context and androidContext() is resolved when the data holder is created.
     */
    fun init() {
        loadKoinModules(
            module {
                // This qualifier must match the one getVerificationScope() passes, or the scoped
                // definitions below cannot be resolved from that scope. Each scoped instance is
                // created once per open scope and reused until the scope is closed.
                scope(named("VerificationScopeName")) {
                    scoped { VideoVerificationDataHolder() }
                    scoped { VerificationDataHolder(androidContext(), get()) }
                    scoped { LoginVerificationStatusNetworkPoller(get()) }
                }

                // Although declared as a factory, this returns the VideoCompressor object itself,
                // so every injection receives the same instance.
                factory { VideoCompressor }

                viewModel { VerificationIntroViewModel(get()) }

                // The scoped argument comes from the verification scope, so this view model sees
                // the same holder state as the other screens below.
                viewModel {
                    ChooseDocumentTypeViewModel(
                        get(),
                        getVerificationScope().get()
                    )
                }

                factory { ChooseDocumentTypeRepository(get()) }

                // Callers must supply the document as the first Koin parameter when requesting
                // this view model. Without it, the destructuring fails at resolution time.
                viewModel { (document: VerificationOptionDocument) ->
                    ManualCaptureViewModel(
                        document,
                        getVerificationScope().get()
                    )
                }

                viewModel { (document: VerificationOptionDocument) ->
                    CaptureSuccessViewModel(
                        document,
                        getVerificationScope().get()
                    )
                }

                // Falls back to a code length of 6 when the settings can't be loaded
                factory(named("video_verification_code_length")) {
                    // As a factory, this blocks the resolving thread on a settings load each time
                    // the qualified Int is injected.
                    runBlocking {
                        when (val result = get<SettingsRepository>().getSettings(false)) {
                            is Either.Left -> 6
                            is Either.Right -> result.value.videoVerificationCodeLength
                        }
                    }
                }

                viewModel {
                    LoginVideoVerificationViewModel(
                        get(),
                        getVerificationScope().get()
                    )
                }

                viewModel {
                    ProfileVideoVerificationViewModel(
                        get(),
                        getVerificationScope().get()
                    )
                }

                // Receives both the scope object and one of its scoped instances. The upload view
                // model can therefore reach other scoped holders itself.
                viewModel {
                    ProfileVerificationUploadViewModel(
                        getVerificationScope(),
                        getVerificationScope().get(),
                        get(),
                        get()
                    )
                }

                viewModel {
                    LoginVideoVerificationUploadViewModel(
                        getVerificationScope(),
                        getVerificationScope().get(),
                        get()
                    )
                }

                viewModel {
                    LoginVerificationPendingViewModel(
                        getVerificationScope().get()
                    )
                }

                // A new repository is built on each injection. Its two scoped arguments are
                // resolved by their parameter types from the shared scope, so every repository
                // shares them.
                factory {
                    ProfileVerificationUploadRepository(
                        get(),
                        getVerificationScope().get(),
                        getVerificationScope().get(),
                        get(),
                        get()
                    )
                }
            }
        )
        // Runs only after loadKoinModules returns, so the definitions above are already registered
        // by then.
        VerificationUploadManagerProvider.init()
    }

}

/**
 * Every call passes the same fixed scope id and qualifier to Koin, so all callers share one scope
 * until it is closed.
 */
fun getVerificationScope(): Scope = GlobalContext.get().getOrCreateScope("VerificationScopeId", named("VerificationScopeName"))
