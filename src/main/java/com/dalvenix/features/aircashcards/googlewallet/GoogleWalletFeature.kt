/*
 * A Koin module provides the Google Wallet types. It supplies a manager that needs the calling
 * activity passed as a definition parameter, and a parameters factory that needs no inputs.
 */
package com.dalvenix.features.aircashcards.googlewallet

import androidx.appcompat.app.AppCompatActivity
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * Google Wallet module feature for dependency injection
 */
object GoogleWalletFeature {
val googleWalletModule = module {
    // Resolving the manager without an AppCompatActivity parameter fails with a
    // DefinitionParameterException that names the type.
    factory<GoogleWalletManager> { params ->
        StockGoogleWalletManager(
            get(),
            params.getOrNull<AppCompatActivity>(AppCompatActivity::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '${AppCompatActivity::class.getFullName()}'"
                )
        )
    }

    factory<AddCardToWalletParametersFactory> {
        StockAddCardToWalletParametersFactory()
    }
}
}
