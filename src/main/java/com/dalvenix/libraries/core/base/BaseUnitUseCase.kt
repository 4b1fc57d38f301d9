/*
 * Declares a suspending use case that takes no input and returns nothing.
 */
package com.dalvenix.libraries.core.base

interface BaseUnitUseCase {

    suspend fun execute()
}
