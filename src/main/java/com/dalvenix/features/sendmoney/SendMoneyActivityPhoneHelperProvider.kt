/*
 * Resolves a PhoneInputViewHelper from the Koin scope of the given component each time it is
 * invoked, with no qualifier and no parameters, since both fields are null.
 */
package com.dalvenix.features.sendmoney

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class SendMoneyActivityPhoneHelperProvider(private val callbacks: ComponentCallbacks) :
  Function0<PhoneInputViewHelper?> {
  private val qualifier: Qualifier? = null

  private val parameters: (() -> ParametersHolder)? = null


  override operator fun invoke(): PhoneInputViewHelper? = callbacks.getKoinScope().get(PhoneInputViewHelper::class, qualifier, parameters)
}
