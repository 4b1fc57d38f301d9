/*
 * Holds no navigation actions: its companion object is empty and it has a private constructor, so
 * it cannot be created.
 */
package com.dalvenix.features.profileverification.login.videoverification

class LoginVideoVerificationFragmentDirections private constructor() {
    companion object
}
