/*
 * Lazily gets the ContactsViewModel for an activity through Koin. Each invoke reads the activity's
 * ViewModelStore and creation extras and passes them, with the activity's Koin scope, to
 * resolveViewModel, so repeated calls return the instance stored for that activity.
 */
package com.dalvenix.features.sendmoney

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalvenix.libraries.phoneinput.contacts.ContactsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class ContactsViewModelProvider(private val activity: ComponentActivity) : Function0<ContactsViewModel?> {
  private val qualifier: Qualifier? = null

  private val extrasProducer: (() -> CreationExtras?)? = null

  private val parameters: (() -> ParametersHolder)? = null


  override operator fun invoke(): ContactsViewModel? {
    val viewModelStore = activity.viewModelStore
    // extrasProducer is null, so the activity's default creation extras are always used; qualifier
    // and parameters are null as well.
    val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    return resolveViewModel(ContactsViewModel::class, viewModelStore, null, extras, qualifier, activity.getKoinScope(), parameters)
  }
}
