package com.dalvenix.libraries.core.base

/**
 * Suspending action that takes input and returns nothing.
 */
interface BaseInputUseCase<in Input> {

    suspend fun execute(input: Input)
}
