/*
 * Registers a Koin module with one CardVerificationUploadManager per CardVerificationScopeName
 * scope. The manager gets the firebaseStorageUrl string, and the other two dependencies are
 * resolved by type.
 */
package com.dalvenix.features.cardverification.upload

import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CardVerificationUploadManagerProvider {

    fun register() {
        loadKoinModules(module {
            scope(named("CardVerificationScopeName")) {
                scoped {
                    CardVerificationUploadManager(
                        get(named("firebaseStorageUrl")),
                        get(),
                        get()
                    )
                }
            }
        })
    }
}
