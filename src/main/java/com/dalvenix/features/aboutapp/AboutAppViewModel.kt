/*
 * Exposes its repositories publicly so AboutAppActivity can query them directly. It holds the
 * resulting uiState, which is empty until the activity sets it.
 */
package com.dalvenix.features.aboutapp

import androidx.lifecycle.MutableLiveData
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository

class AboutAppViewModel(
	val deviceInfoRepository: DeviceInfoRepository,
	val aboutAppRepository: AboutAppRepository,
	val userDataRepository: UserDataRepository
) : BaseViewModel() {

	val uiState = MutableLiveData<AboutAppUiState>()
}
