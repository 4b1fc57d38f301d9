/*
 * Holds no navigation actions: an empty companion and a private constructor.
 */
package com.dalvenix.features.cardverification.intro

class CardVerificationIntroFragmentDirections private constructor() {
    companion object
}
