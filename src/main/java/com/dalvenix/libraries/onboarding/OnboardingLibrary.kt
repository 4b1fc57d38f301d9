/*
 * Declares the onboarding Koin bindings: singletons for key handling, onboarding data and
 * account-recovery data, plus a named scope holding a code timer and two boolean flags. Callers
 * reach that scope through getOnboardingScope or onboardingScope, which need Koin started with
 * this module loaded.
 */
package com.dalvenix.libraries.onboarding

import com.dalvenix.libraries.core.DataHolder
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.onboarding.code.SmsCodeTimer
import com.dalvenix.libraries.onboarding.data.OnboardingDataRepository
import com.dalvenix.libraries.onboarding.data.RSAKeyUseCase
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

@Suppress("RemoveExplicitTypeArguments")
object OnboardingLibrary {
    val onboardingModule = module {
        single<RSAKeyUseCase> { RSAKeyUseCase() }
        // Built once and shared, with its device info and instance id repositories resolved from
        // bindings that must also be loaded, or resolution fails.
        single<OnboardingDataRepository> {
            OnboardingDataRepository(
                applicationId = get<String>(named("versionName")),
                rsaKeyUseCase = get<RSAKeyUseCase>(),
                deviceInfoRepository = get<DeviceInfoRepository>(),
                instanceIdRepository = get<InstanceIdRepository>()
            )
        }
        single<RecoverAccountData> {
            RecoverAccountData(preferences = get<PreferencesRepository>())
        }
        scope(named("OnboardingScopeName")) {
            // Each new onboarding scope gets its own timer, so reopening the scope after it closes
            // starts with a fresh timer rather than the old one.
            scoped { SmsCodeTimer(SmsCodeTimer.TIMER_DURATION, SmsCodeTimer.TICK_INTERVAL) }
            // The error flag starts false and the email-input flag starts true; every lookup
            // inside one scope instance gets the same holder.
            scoped(named("showEntryCountReachedError")) {
                DataHolder<Boolean>(false)
            }
            scoped(named("emailInputEnabled")) {
                DataHolder<Boolean>(true)
            }
        }
    }
}

/**
 * The fixed id makes repeated calls return the existing scope instead of a new one, so all callers
 * share its timer and flags until it is closed.
 */
fun getOnboardingScope(): Scope = GlobalContext.get().getOrCreateScope("OnboardingScopeId", qualifier = named("OnboardingScopeName"))


/** The onboarding scope, the same one while it stays open. */
@get:JvmName("onboardingScope")
val onboardingScope: Scope get() = getOnboardingScope()
