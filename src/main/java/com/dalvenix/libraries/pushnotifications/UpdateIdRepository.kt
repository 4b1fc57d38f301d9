package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.signature.RequestSigner

/**
 * Built only through Koin; the API service stays private, the rest public.
 */
internal class UpdateIdRepository(
    val requestSigner: RequestSigner,
    val userDataRepository: UserDataRepository,
    private val updateIdApiService: UpdateIdApiService
)
