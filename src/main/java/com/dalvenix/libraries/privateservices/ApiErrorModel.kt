package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.core.Failure

/**
 * The error side of the partner calls: the Failure that PartnerRepository declares.
 */
typealias ApiErrorModel = Failure
