/*
 * Declares an empty interface with no members or type parameters.
 */
package com.dalvenix.libraries.core.base

interface BaseBlockingUnitUseCase
