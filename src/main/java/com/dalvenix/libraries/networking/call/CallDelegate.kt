/*
 * Base for a Retrofit call that wraps another call and changes its result type. Cancellation,
 * status, timeout and request all forward to the wrapped call and are final, so subclasses only
 * supply execute, enqueue and clone.
 */
package com.dalvenix.libraries.networking.call

import okhttp3.Request
import okio.Timeout
import retrofit2.Call

abstract class CallDelegate<TIn, TOut>(protected val delegate: Call<TIn>) :
    Call<TOut> {

    final override fun cancel() {
        delegate.cancel()
    }

    final override fun isCanceled(): Boolean {
        return delegate.isCanceled()
    }

    final override fun isExecuted(): Boolean = delegate.isExecuted()

    final override fun timeout(): Timeout = delegate.timeout()

    final override fun request(): Request {
        return delegate.request()
    }
}
