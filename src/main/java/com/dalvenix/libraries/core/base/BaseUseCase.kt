package com.dalvenix.libraries.core.base

interface BaseUseCase<in Input, out Output> {

    /**
     * May return null even when Output itself is non-nullable.
     */
    suspend fun execute(input: Input): Output?
}
