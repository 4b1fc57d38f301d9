/*
 * Declares an empty generic interface, contravariant in Input.
 */
package com.dalvenix.libraries.core.base

interface BaseBlockingInputUseCase<in Input>
