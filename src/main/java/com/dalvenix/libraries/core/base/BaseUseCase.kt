package com.dalvenix.libraries.core.base

interface BaseUseCase<in Input, out Output> {

    /**
     * May return null even when Output itself is non-nullable.
     */
    suspend fun execute(input: Input): Output? = invoke(input)

    /** The same as [execute]; an implementation overrides one of the two. */
    suspend operator fun invoke(input: Input): Output? = execute(input)
}
