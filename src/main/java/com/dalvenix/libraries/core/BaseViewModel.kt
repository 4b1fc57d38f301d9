/*
 * Gives view models a shared way to unwrap asynchronous Either<Failure, T> results. A Left goes
 * either to a caller-supplied handler or to handleFailure, which clears the loading flag and emits
 * on the failures flow. The loading and failure updates are launched in viewModelScope, so
 * non-suspending callers can trigger them. The zip and flatMap helpers combine deferred results
 * and stop at the first Left.
 */
package com.dalvenix.libraries.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base class for ViewModel
 * Handle the default failures errors and show loading state.
 */
open class BaseViewModel : ViewModel() {

	open val events: Flow<Any?> = MutableSharedFlow<Any>()

	/**
	 * This has no replay, so a failure emitted while nothing collects failureEvents is dropped.
	 */
	protected val failures = MutableSharedFlow<Failure>()

	val failureEvents = failures

	protected val loading = MutableStateFlow(false)

	val loadingState = loading

	open fun handleFailure(failure: Failure) {
		// Clears the loading flag before the failure is published.
		this.hideLoading()
		viewModelScope.launch { failures.emit(failure) }
	}

	fun hideLoading() {
		viewModelScope.launch { loading.emit(false) }
	}

	fun showLoading() {
		viewModelScope.launch { loading.emit(true) }
	}

	protected suspend fun <T> awaitOrHandleFailure(
		deferred: Deferred<Either<Failure, T>>,
		errorHandler: (suspend (Failure) -> Unit)? = null
	): T? {
		// Returns the Right value, or null after handling a Left, so for a nullable T a null
		// result does not by itself mean failure.
		return when (val response = deferred.await()) {
			is Either.Right -> response.value
			is Either.Left -> {
				// A supplied errorHandler replaces the default, so loading is not hidden and
				// nothing reaches failureEvents.
				if (errorHandler != null) errorHandler(response.value) else handleFailure(response.value)
				null
			}
		}
	}

	/**
	 * Without this name, the extension and the two-argument member would compile to the same JVM
	 * signature.
	 */
	@JvmName("getOrHandleFailureOf")
	suspend fun <T> Either<Failure, T>.getOrHandleFailure(errorHandler: (suspend (Failure) -> Unit)? = null): T? =
		getOrHandleFailure(this, errorHandler)

	suspend fun <T> getOrHandleFailure(
		response: Either<Failure, T>,
		errorHandler: (suspend (Failure) -> Unit)? = null
	): T? {
		return when (response) {
			is Either.Right -> response.value
			is Either.Left -> {
				if (errorHandler != null) errorHandler(response.value) else handleFailure(response.value)
				null
			}
		}
	}

	protected suspend fun <T, R> zip(
		deferredA: Deferred<Either<Failure, T>>,
		deferredB: Deferred<Either<Failure, R>>,
	): Either<Failure, Pair<T, R>> {
		// Both deferreds are awaited in order even when the first is a Left. Work already started
		// still runs concurrently.
		val a = deferredA.await()
		val b = deferredB.await()
		return when {
			// If both fail, the first failure wins. For example, Left(x) and Left(y) give Left(x).
			a is Either.Left -> Either.Left(a.value)
			b is Either.Left -> Either.Left(b.value)
			else -> Either.Right(Pair((a as Either.Right).value, (b as Either.Right).value))
		}
	}

	protected suspend fun <A, B, C> zip(
		deferredA: Deferred<Either<Failure, A>>,
		deferredB: Deferred<Either<Failure, B>>,
		deferredC: Deferred<Either<Failure, C>>,
	): Either<Failure, Triple<A, B, C>> {
		val a = deferredA.await()
		val b = deferredB.await()
		val c = deferredC.await()
		return when {
			a is Either.Left -> Either.Left(a.value)
			b is Either.Left -> Either.Left(b.value)
			c is Either.Left -> Either.Left(c.value)
			else -> Either.Right(
				Triple(
					(a as Either.Right).value,
					(b as Either.Right).value,
					(c as Either.Right).value
				)
			)
		}
	}

	protected suspend fun <T, R> Deferred<Either<Failure, T>>.flatMap(
		nextTask: (T) -> Deferred<Either<Failure, R>>
	): Either<Failure, R> {
		// nextTask is only invoked after a Right, so the second task never starts on failure.
		return when (val response = await()) {
			is Either.Right -> when (val next = nextTask(response.value).await()) {
				is Either.Left -> Either.Left(next.value)
				is Either.Right -> Either.Right(next.value)
			}
			is Either.Left -> return Either.Left(response.value)
		}
	}

	protected suspend fun <T, R> Deferred<Either<Failure, T>>.flatMapAsync(
		nextTask: (T) -> Deferred<Either<Failure, R>>
	): Deferred<Either<Failure, R>>  {
		// On success, the second deferred is returned without awaiting it. On failure, an
		// already-completed deferred carries the Left.
		return when (val response = await()) {
			is Either.Right -> nextTask(response.value)
			is Either.Left -> CompletableDeferred<Either<Failure, R>>(Either.Left(response.value))
		}
	}
}
