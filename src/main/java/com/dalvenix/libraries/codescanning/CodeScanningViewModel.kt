package com.dalvenix.libraries.codescanning

import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.UserDataRepository

abstract class CodeScanningViewModel(val userDataRepository: UserDataRepository) : BaseViewModel() {

	/**
	 * Implementations receive the result code and the decoded value for one scan.
	 */
	abstract fun onScanResult(resultCode: Int, value: String)

	abstract fun onCancel()
}
