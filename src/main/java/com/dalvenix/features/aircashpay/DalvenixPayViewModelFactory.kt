/*
 * Supplies a no-argument function that gets DalvenixPayViewModel from Koin. The view model is tied
 * to the given activity's ViewModelStore and Koin scope, so repeated calls within that store's
 * lifetime return the same instance.
 */
package com.dalvenix.features.aircashpay

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [DalvenixPayViewModel] from the activity's Koin scope, falling back to the
 * activity's default creation extras when no producer is given.
 */
internal class DalvenixPayViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : () -> DalvenixPayViewModel {

    /**
     * resolveViewModel is marked as an internal Koin API and needs this opt-in. With a null key,
     * the store keys the view model by its class.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DalvenixPayViewModel = resolveViewModel(
        vmClass = DalvenixPayViewModel::class,
        viewModelStore = activity.viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
