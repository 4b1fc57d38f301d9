/*
 * Adapts a Kotlin lambda to a Play services success listener, passing each task result, which may
 * be null, straight to the lambda.
 */
package com.dalvenix.features.map

import com.google.android.gms.tasks.OnSuccessListener

class CallbackSuccessListener : OnSuccessListener<Any?> {
    private val callback: (Any?)-> Unit

    constructor(callback: (Any?) -> Unit) : super() {
        this.callback = callback
    }

    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
