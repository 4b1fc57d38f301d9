/*
 * Builds the about-app modal screen: in onCreate it attaches a BiometricsEnrollObserver to the
 * view model's uiState, then reads app info, the device ID and the user's application ID from the
 * view model's repositories. It publishes them as a single AboutAppUiState.
 */
package com.dalvenix.features.aboutapp

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.dalvenix.features.login.biometricsenroll.BiometricsEnrollObserver
import com.dalvenix.features.aboutapp.databinding.ActivityAboutAppBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutAppActivity : BaseModalActivity() {

	override fun getLayoutResId(): Int = R.layout.activity_about_app

	override val screenName: String = "wallet-aboutApp"

	internal val binding: ActivityAboutAppBinding by viewBinding(ActivityAboutAppBinding::bind)
	override val toolbar: AppToolbar get() = binding.toolbar

	override val viewModel: AboutAppViewModel by viewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewModel.uiState.observe(
			this,
			BiometricsEnrollObserver(this, 1)
		)

		val appInfo = viewModel.aboutAppRepository.getAppInfo()

		viewModel.uiState.value = AboutAppUiState(
			applicationId = viewModel.userDataRepository.takeIf { it.isUserDataValid() }
				?.loadUserData()?.applicationId,
			deviceId = viewModel.deviceInfoRepository.getDeviceId(),
			versionName = appInfo.versionName,
			endpointUrl = appInfo.endpointUrl
		)
	}
}
