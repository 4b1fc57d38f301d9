package com.dalvenix.libraries.core.base

interface BaseOutputUseCase<out Output> {
    /**
     * The result may be null, so callers must handle its absence.
     */
    suspend operator fun invoke(): Output? = execute()

    /** The same as [invoke]; an implementation overrides one of the two. */
    suspend fun execute(): Output? = invoke()
}
