package com.dalvenix.libraries.core

/**
 * Nothing on the unused side lets either case fit any Either through covariance.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
