/*
 * Declares an empty interface, contravariant in Input and covariant in Output.
 */
package com.dalvenix.libraries.core.base

interface BaseBlockingUseCase<in Input, out Output>
