/*
 * Fetches a GoogleWalletManager from the Koin scope of the given component on each call, passing
 * the optional parameters definition. Whether calls share one instance depends on how Koin
 * declares it.
 */
package com.dalvenix.features.aircashcards.list

import android.content.ComponentCallbacks
import com.dalvenix.features.aircashcards.googlewallet.GoogleWalletManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

internal class GoogleWalletManagerProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val parameters: ParametersDefinition?,
) : () -> GoogleWalletManager {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GoogleWalletManager {
        return componentCallbacks.getKoinScope().get(parameters = parameters)
    }
}
