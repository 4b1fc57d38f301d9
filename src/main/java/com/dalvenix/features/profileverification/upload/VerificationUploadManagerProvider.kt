/*
 * Registers a Koin module providing a VerificationUploadManager inside the "VerificationScopeName"
 * scope, built from the qualified storage URL, network handler, data holder, Android context and
 * video compressor. init needs Koin already started.
 */
package com.dalvenix.features.profileverification.upload

import com.dalvenix.features.profileverification.VideoCompressor
import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.libraries.core.network.NetworkHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

object VerificationUploadManagerProvider {

    fun init() {
        loadKoinModules(getModule())
    }

    private fun getModule() = module {
        scope(named("VerificationScopeName")) {
            // One instance per open scope instance, shared within it and released when that scope
            // closes.
            scoped {
                VerificationUploadManager(
                    get<String>(named("firebaseStorageUrl")),
                    get<NetworkHandler>(),
                    get<VerificationDataHolder>(),
                    androidContext(),
                    get<VideoCompressor>()
                )
            }
        }
    }
}
