/*
 * Declares no navigation actions, so the fragment navigates with ActionOnlyNavDirections instead.
 */
package com.dalvenix.features.profileverification.capturesuccess

class CaptureSuccessFragmentDirections private constructor() {
    companion object
}
