/*
 * Shows the public services list, and when a service is tapped it offers registration or login
 * instead of opening the service. The view model's state is collected while the screen is started
 * and handed to the base class's updateServices. A tap first registers a fragment result listener
 * under "requestKeyRegistration", then shows the registration bottom sheet, so results the sheet
 * posts under that key reach this screen.
 */
package com.dalvenix.features.services.list.publicservices

import android.os.Bundle
import com.dalvenix.features.services.list.BaseServicesListActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.RegistrationResultListener
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.views.RegistrationBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublicServicesListActivity : BaseServicesListActivity() {

    /**
     * The tapped id is ignored. Registering opens profile creation and finishes this screen, while
     * logging in replaces this screen with the account recovery intent, passing true.
     */
    private val clickCallback: (String) -> Unit = {
        supportFragmentManager.setFragmentResultListener(
            "requestKeyRegistration",
            this,
            RegistrationResultListener(onRegisterTappedListener = {
                Actions.openCreateProfile(this)
                finish()
            }, onLoginTappedListener = {
                startActivityAndFinish(Actions.createRecoverAccountIntent(this, true))
            })
        )

        RegistrationBottomSheetFragment
            .Builder(RegistrationBottomSheetFragment::class)
            .apply {
                // The two button action values and the title resource go into the builder's
                // bundle. The title is the private services registration description string.
                bundle.putInt("registrationBottomSheet_key_top_button_action", 4763)
                bundle.putInt("registrationBottomSheet_key_bottom_button_action", 4762)
                bundle.putInt(
                    "registrationBottomSheet_key_title_res_id",
                    R.string.registration_bottom_sheet_description_private_services
                )
            }
            .show(supportFragmentManager)
    }
    override val screenName: String = "wallet-servicesPublic"
    override val viewModel: PublicServicesViewModel by viewModel()
    override fun getServiceClickCallback(): ((String) -> Unit)? = clickCallback
    /**
     * Both return null, and neither is marked override.
     */
    fun getGroupClickCallback(): ((String, String) -> Unit)? = null
    fun getServiceInfoClickCallback(): ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null list means the fetch has not succeeded yet, so nothing is drawn until real rows
        // arrive.
        viewModel.state.collectWhenStarted(this) {
            if (it != null) {
                updateServices(it, false)
            }
        }
    }
}
