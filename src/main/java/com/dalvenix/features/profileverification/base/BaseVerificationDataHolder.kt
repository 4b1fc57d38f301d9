package com.dalvenix.features.profileverification.base

/**
 * Base holder for state collected by the verification flow.
 */
abstract class BaseVerificationDataHolder {

	/**
	 * Called from discardData when the user confirms discarding the flow.
	 */
	abstract fun clear()

}
