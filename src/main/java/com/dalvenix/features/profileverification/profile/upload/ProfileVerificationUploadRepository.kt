/*
 * Holds the dependencies the profile upload works with: the video verification API, the
 * verification data holder, the upload manager and request signing.
 */
package com.dalvenix.features.profileverification.profile.upload

import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.signature.RequestStringRepresentationCreator
import com.dalvenix.libraries.videoverification.ProfileVideoVerificationApiService

/**
 * stringRequestCreator is a plain constructor parameter rather than a property, so unlike the
 * other four it is not stored on the instance.
 */
class ProfileVerificationUploadRepository(
    val videoVerificationService: ProfileVideoVerificationApiService,
    val verificationDataHolder: VerificationDataHolder,
    val verificationUploadManager: VerificationUploadManager,
    val requestSigner: RequestSigner,
    stringRequestCreator: RequestStringRepresentationCreator
)
