/*
 * Wraps a Retrofit call so that every outcome reaches the caller as a successful Response holding
 * an Either, never through onFailure. enqueue forwards to the delegate and translates its two
 * callbacks: onResponse sorts by status code and body into Right or a Failure, and onFailure maps
 * transport errors. Error bodies other than those of a 500 are decoded as ErrorResponse and become
 * Failure.ApiError. execute is refused.
 */
package com.dalvenix.libraries.networking.call

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.json.toDalvenixElement
import com.dalvenix.libraries.networking.ErrorResponse
import com.dalvenix.libraries.networking.ErrorResponseJsonDeserializationException
import com.dalvenix.libraries.networking.HttpStatusCode
import java.io.IOException
import java.net.ConnectException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EitherCall<T : Any>(delegate: Call<T>) :
    CallDelegate<T, Either<Failure, T>>(delegate) {

    /**
     * A Retrofit call can run only once, so a clone wraps a fresh clone of the delegate.
     */
    override fun clone(): EitherCall<T> = EitherCall(delegate.clone())

    /**
     * Retrofit's coroutine adapter only enqueues, so a blocking execute is not offered.
     */
    override fun execute(): Response<Either<Failure, T>> =
        throw UnsupportedOperationException("EitherCall is only enqueued")

    override fun enqueue(callback: Callback<Either<Failure, T>>) {
        delegate.enqueue(object : Callback<T> {

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val either: Either<Failure, T> = try {
                    // A 2xx whose body is null yields UnknownError rather than Right.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            Either.Right(it)
                        } ?: Either.Left(Failure.UnknownError)
                    } else {
                        when (response.code()) {
                            // A 500 is logged with its URL and raw body but never parsed; string()
                            // consumes the error body, so each branch reads it only once.
                            HttpStatusCode.INTERNAL_SERVER_ERROR -> {
                                Logger.logException(
                                    Exception("${call.request().url}: ${response.errorBody()?.string()}")
                                )
                                Either.Left(Failure.UnknownError)
                            }

                            else -> {
                                // For example, a 404 with {"Code":12,"Message":"Not found"}
                                // becomes ApiError(12, "Not found", null); a missing error body
                                // gives UnknownError.
                                response.errorBody()?.let {
                                    Either.Left(
                                        parseFailure(
                                            statusCode = response.code(),
                                            responseString = it.string(),
                                            callUrl = call.request().url.toString()
                                        )
                                    )
                                } ?: Either.Left(Failure.UnknownError)
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // Catches errors from reading or decoding the body: a ConnectException maps to
                    // NetworkConnection without logging, and anything else is logged first.
                    if (throwable is ConnectException) {
                        Either.Left(Failure.NetworkConnection)
                    } else {
                        Logger.logException(throwable)
                        Either.Left(Failure.UnknownError)
                    }
                }

                // Reported as a successful Response with this EitherCall rather than the delegate,
                // so the caller sees the adapted call.
                callback.onResponse(
                    this@EitherCall,
                    Response.success(either)
                )
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                val response: Response<Either<Failure, T>> = Response.success(
                    if (throwable is IOException) {
                        Either.Left(Failure.NetworkConnection)
                    } else {
                        Either.Left(Failure.UnknownError)
                    }
                )

                callback.onResponse(
                    this@EitherCall,
                    response
                )
            }

            // Maps an error body to an ApiError; logs and falls back to UnknownError when it can't be parsed
            private fun parseFailure(statusCode: Int, responseString: String, callUrl: String): Failure =
                try {
                    // Keys missing from the body take ErrorResponse's defaults, so a body without
                    // Code yields code 0; malformed JSON throws into the catch below.
                    val errorResponse = json.decodeFromString(ErrorResponse.serializer(), responseString)
                    Failure.ApiError(
                        errorResponse.code,
                        errorResponse.message,
                        errorResponse.additionalInfo?.toDalvenixElement()
                    )
                } catch (e: Exception) {
                    // The logged message holds the URL, the status code and, on a new line, the
                    // raw body, so failed error formats can be traced.
                    Logger.logException(
                        ErrorResponseJsonDeserializationException("$callUrl $statusCode\n$responseString")
                    )
                    Failure.UnknownError
                }
        })
    }
}
