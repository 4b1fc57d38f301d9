/*
 * Retrofit factory that claims only return types of the form Call<Either<...>>, which is how
 * Retrofit sees a suspend function returning Either. For Call<Either<Failure, User>> it extracts
 * User and builds the adapter. Any other shape returns null, so Retrofit moves on to its other
 * factories.
 */
package com.dalvenix.libraries.networking.call

import com.dalvenix.libraries.core.Either
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class CoroutineEitherCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        val callType = getParameterUpperBound(0, returnType as ParameterizedType)

        if (getRawType(callType) != Either::class.java) {
            return null
        }

        // Takes the second type argument of Either, the success type the converter decodes the
        // body into.
        val resultType = getParameterUpperBound(1, callType as ParameterizedType)

        return CoroutineEitherCallAdapter(resultType)
    }

    companion object
}
