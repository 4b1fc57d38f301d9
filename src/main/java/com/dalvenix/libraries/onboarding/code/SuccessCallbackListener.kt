/*
 * Adapts a Kotlin lambda to a Tasks OnSuccessListener, forwarding each untyped result to it
 * unchanged.
 */
package com.dalvenix.libraries.onboarding.code

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(private val callback: (Any?) -> Unit) :
    OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        callback(result)
    }

}
