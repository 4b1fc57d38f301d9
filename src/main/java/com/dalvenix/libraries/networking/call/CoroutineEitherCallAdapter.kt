/*
 * Retrofit adapter that reports the Either's success type as the body type to decode and wraps
 * each created call in an EitherCall.
 */
package com.dalvenix.libraries.networking.call

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class CoroutineEitherCallAdapter(
    private val type: Type
) : CallAdapter<Type, Call<Either<Failure, Type>>> {

    override fun responseType(): Type = type

    override fun adapt(call: Call<Type>): Call<Either<Failure, Type>> =
        EitherCall(call)
}
