package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.signature.RequestSigner

/**
 * Built only through Koin.
 */
internal class UpdateIdRepository(
    val requestSigner: RequestSigner,
    val userDataRepository: UserDataRepository,
    val updateIdApi: UpdateIdApiService
)
