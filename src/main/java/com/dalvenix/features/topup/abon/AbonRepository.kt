/*
 * Holds the Abon API service together with a RequestSigner; it declares no methods.
 */
package com.dalvenix.features.topup.abon

import com.dalvenix.libraries.signature.RequestSigner

class AbonRepository(val apiService: AbonApiService, val requestSigner: RequestSigner)
