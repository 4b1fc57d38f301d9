/*
 * Declares no navigation actions: the private constructor blocks instances and the companion is
 * empty.
 */
package com.dalvenix.features.profileverification.profile.videoverification

class VideoVerificationFragmentDirections private constructor() {
    companion object {
    }
}
