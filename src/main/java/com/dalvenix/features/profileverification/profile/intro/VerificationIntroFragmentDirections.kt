/*
 * Declares no navigation actions, and the private constructor prevents any instances.
 */
package com.dalvenix.features.profileverification.profile.intro

internal class VerificationIntroFragmentDirections private constructor() {
  companion object {
  }
}
