/*
 * Maps numeric card status codes to sealed types. The known codes are 0, 1, 4 and 9.
 */
package com.dalvenix.libraries.cardactions

sealed class CardStatus(
    val code: Int
) {

    companion object {
        /**
         * Any other code, e.g. 7, yields a new `Other(7)` each call, so test it with `is`.
         */
        fun fromCode(code: Int) = when (code) {
            0 -> Inactive
            1 -> Active
            4 -> Denial
            9 -> Closed
            else -> {
                Other(code)
            }
        }
    }

    object Inactive : CardStatus(0)
    object Active : CardStatus(1)
    object Denial : CardStatus(4)
    object Closed : CardStatus(9)
    class Other(code: Int) : CardStatus(code)


}
