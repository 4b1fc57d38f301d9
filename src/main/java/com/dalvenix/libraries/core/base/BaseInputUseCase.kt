package com.dalvenix.libraries.core.base

/**
 * Suspending action that takes input and returns nothing.
 */
interface BaseInputUseCase<in Input> {

    suspend fun execute(input: Input): Unit = invoke(input)

    /** The same as [execute]; an implementation overrides one of the two. */
    suspend operator fun invoke(input: Input): Unit = execute(input)
}
