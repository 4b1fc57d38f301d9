/*
 * Hands Koin the PartnerPaymentParameterMapper object itself instead of constructing anything.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.shared.mapper.PartnerPaymentParameterMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnerPaymentParameterMapperFactory : (Scope, ParametersHolder) -> PartnerPaymentParameterMapper {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PartnerPaymentParameterMapper = PartnerPaymentParameterMapper
}
