package com.dalvenix.features.cardverification

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * 建立 CardVerification Feature 的 Koin Scope
 */
fun getCardVerificationScope(): Scope {
    // Fixed id makes every call share one scope; Koin must already be started.
    return GlobalContext.get().getOrCreateScope(
        "CardVerificationScopeId",
        named("CardVerificationScopeName")
    )
}
