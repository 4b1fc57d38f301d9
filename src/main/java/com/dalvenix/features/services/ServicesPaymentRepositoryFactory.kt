/*
 * Builds a ServicesPaymentRepository around a ServicesPaymentApiService resolved from the
 * requesting scope.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.payment.ServicesPaymentApiService
import com.dalvenix.features.services.payment.ServicesPaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicesPaymentRepositoryFactory : (Scope, ParametersHolder) -> ServicesPaymentRepository {
    /**
     * Each call resolves apiService again, so whether instances are shared depends on how that
     * service is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ServicesPaymentRepository = ServicesPaymentRepository(apiService = scope.get())
}
