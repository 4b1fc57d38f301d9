package com.dalvenix.libraries.codescanning

import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.UserDataRepository

abstract class CodeScanningViewModel(val userDataRepository: UserDataRepository) : BaseViewModel() {

	/**
	 * Implementations receive the code's format and the decoded value for one scan.
	 */
	abstract fun onBarcodeRead(codeType: Int, code: String)

	/** The camera permission request has been answered. */
	abstract fun onPermissionResult()
}
