/*
 * Groups the two use-case contracts with their single-value parameter types, which the IO-bound
 * implementations accept.
 */
package com.dalvenix.features.services.payment

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.privateservices.models.PrivateService

internal class ServicesPaymentUseCases {
    interface GetServiceFromTemplateId :
        BaseUseCase<GetServiceFromTemplateIdParam, Either<Failure, PrivateService>>

    /**
     * Separate wrapper types keep a template id from being passed where a URI is expected.
     */
    @JvmInline
    internal value class GetServiceFromTemplateIdParam(val templateId: String)

    interface GetServiceFromUri :
        BaseUseCase<GetServiceFromUriParam, Either<Failure, PrivateService>>

    @JvmInline
    internal value class GetServiceFromUriParam(val uri: String)
}
