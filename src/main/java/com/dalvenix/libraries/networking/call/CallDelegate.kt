package com.dalvenix.libraries.networking.call

import okhttp3.Request
import retrofit2.Call

/**
 * Forwards cancellation and the request to the wrapped call; subclasses supply enqueueing, cloning
 * and result mapping.
 */
abstract class CallDelegate<TIn, TOut>(protected val delegate: Call<TIn>) :
    Call<TOut> {

    final override fun cancel() {
        delegate.cancel()
    }

    final override fun k(): Boolean {
        return delegate.k()
    }

    final override fun request(): Request {
        return delegate.request()
    }
}
