/*
 * Holds the verification API service, which the view model calls directly through this property.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import com.dalvenix.libraries.videoverification.ProfileVideoVerificationApiService

internal class ChooseDocumentTypeRepository(
    val apiService: ProfileVideoVerificationApiService
) {
}
