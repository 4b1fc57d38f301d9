package com.dalvenix.libraries.core

/**
 * Nothing on the unused side lets either case fit any Either through covariance.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    inline fun <T> fold(ifLeft: (L) -> T, ifRight: (R) -> T): T = when (this) {
        is Left -> ifLeft(value)
        is Right -> ifRight(value)
    }

    /** The right value, or [defaultValue] for a [Left]. */
    fun default(defaultValue: @UnsafeVariance R?): R? = (this as? Right)?.value ?: defaultValue
}
