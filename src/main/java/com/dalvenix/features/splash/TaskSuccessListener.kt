/*
 * Turns a Play services Task success callback into a Kotlin lambda. Every type value, unlisted
 * ones included, passes the result unchanged to the callback.
 */
package com.dalvenix.features.splash

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(
    private val type: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> callback.invoke(result)
            1 -> callback.invoke(result)
            2 -> callback.invoke(result)
            3 -> callback.invoke(result)
            else -> {
                callback.invoke(result)
            }
        }
    }
}
