// Stand-in for Huawei's HMF tasks (com.huawei.hmf.tasks; not served by any registry): a task that is
// already complete when it is handed out, with the listener members that the app calls.
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {

    /** The task is complete, so a listener runs at once. */
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (exception == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let(listener::onFailure)
        return this
    }

    companion object {
        fun <T> succeeded(result: T): Task<T> = Task(result, null)

        fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
    }
}
