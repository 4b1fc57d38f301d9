/*
 * Registers the signing classes as Koin singletons; RequestSigner receives a SHA256withRSASigner
 * wrapping the registered key creator.
 */
package com.dalvenix.libraries.signature

import org.koin.dsl.module

object SignatureFeature {
    val signatureModule = module {
        single { RequestStringRepresentationCreator() }
        single { RequestSigner(get(), get(), SHA256withRSASigner(get())) }
        single { RsaPrivateKeyCreator() }
    }
}
