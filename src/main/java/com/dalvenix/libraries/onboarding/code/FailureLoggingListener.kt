/*
 * Passes the exception of any Play services task failure this listener is attached to straight to
 * Logger.logException.
 */
package com.dalvenix.libraries.onboarding.code

import com.dalvenix.libraries.core.Logger
import com.google.android.gms.tasks.OnFailureListener

class FailureLoggingListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger.logException(exception)
    }
}
