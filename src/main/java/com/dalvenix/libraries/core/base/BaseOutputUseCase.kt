package com.dalvenix.libraries.core.base

interface BaseOutputUseCase<out Output> {
    /**
     * The result may be null, so callers must handle its absence.
     */
    suspend operator fun invoke(): Output?
}
