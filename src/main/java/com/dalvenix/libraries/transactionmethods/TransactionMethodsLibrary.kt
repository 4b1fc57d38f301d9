/*
 * Koin module that creates a new WalletUseCase from two resolved dependencies on each request.
 */
package com.dalvenix.libraries.transactionmethods

import org.koin.dsl.module

object TransactionMethodsLibrary {
    val transactionMethodsModule = module {
        factory { WalletUseCase(get(), get()) }
    }
}
