/*
 * Holds the EasyPay API and the request signer that the cancel use case uses directly.
 */
package com.dalvenix.features.transactions.shared.easypay

import com.dalvenix.libraries.signature.RequestSigner

class EasyPayTransactionRepository(
    val apiService: EasyPayTransactionApiService,
    val signer: RequestSigner
)
