package com.dalvenix.libraries.onboarding

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The qualifier must match onboardingModule's scope; the fixed id allows one open scope at a time.
 */
fun getOnboardingScope(): Scope = GlobalContext.get().getOrCreateScope("OnboardingScopeId", qualifier = named("OnboardingScopeName"))


/** The onboarding scope, the same one while it stays open. */
@get:JvmName("onboardingScope")
val onboardingScope: Scope get() = getOnboardingScope()
