/*
 * Holds the profile verification API service and request signer; it defines no methods.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.signature.RequestSigner

class ProfileVideoVerificationRepository(
    val apiService: ProfileVideoVerificationApiService,
    val requestSigner: RequestSigner
) {
}
