package com.dalvenix.features.profileverification

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Every call passes the same fixed scope id and qualifier to Koin, so all callers share one scope
 * until it is closed.
 */
fun getVerificationScope(): Scope = GlobalContext.get().getOrCreateScope("VerificationScopeId", named("VerificationScopeName"))
