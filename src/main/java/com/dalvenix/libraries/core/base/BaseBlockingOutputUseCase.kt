/*
 * Declares a non-suspending use case that returns Output when invoked.
 */
package com.dalvenix.libraries.core.base

interface BaseBlockingOutputUseCase<out Output> {
    operator fun invoke(): Output
}
