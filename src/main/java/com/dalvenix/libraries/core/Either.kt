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

    /** A [Right] value passed through [transform]; a [Left] stays as it is. */
    inline fun <T> map(transform: (R) -> T): Either<L, T> = fold({ Left(it) }, { Right(transform(it)) })

    /** The right value, or [defaultValue] for a [Left]. */
    fun default(defaultValue: @UnsafeVariance R?): R? = (this as? Right)?.value ?: defaultValue
}
