/*
 * Lazily gets the SendMoneyViewModel for an activity through Koin. Every invoke hands the
 * activity's ViewModelStore, its creation extras and its Koin scope to resolveViewModel, so the
 * same activity keeps receiving its stored instance.
 */
package com.dalvenix.features.sendmoney

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class SendMoneyViewModelProvider(private val activity: ComponentActivity) : Function0<SendMoneyViewModel?> {
  private val qualifier: Qualifier? = null

  private val extrasProducer: (() -> CreationExtras?)? = null

  private val parameters: (() -> ParametersHolder)? = null


  override operator fun invoke(): SendMoneyViewModel? {
    val viewModelStore = activity.viewModelStore
    // With extrasProducer null, the activity's default creation extras are always used, and no
    // qualifier or parameters are passed.
    val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    return resolveViewModel(SendMoneyViewModel::class, viewModelStore, null, extras, qualifier, activity.getKoinScope(), parameters)
  }
}
