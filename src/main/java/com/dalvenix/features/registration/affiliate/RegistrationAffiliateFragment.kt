/*
 * Shows the referrers passed in the navigation arguments as a list in one registration step.
 * onViewCreated first subscribes to the view model's state and then seeds that state from the
 * arguments, so the subscriber receives the seeded list. Each non-null state builds a new adapter
 * for the recycler view. Tapping any row enables the continue button.
 */
package com.dalvenix.features.registration.affiliate

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.registration.BaseRegistrationFragment
import com.dalvenix.features.registration.R
import com.dalvenix.features.registration.databinding.FragmentRegistrationAffiliateBinding
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.itemdecorator.VerticalSpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationAffiliateFragment : BaseRegistrationFragment() {
    override val layoutResId: Int = R.layout.fragment_registration_affiliate
    private val binding by viewBinding(FragmentRegistrationAffiliateBinding::bind)
    override val viewModel: RegistrationAffiliateViewModel by viewModel()
    lateinit var affiliateAdapter: RegistrationAffiliateAdapter
    val navArgs: RegistrationAffiliateFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null states are skipped and leave the current list in place.
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
            state ?: return@collectWhenStarted
            // The tap callback ignores which user was tapped; every tap enables continue.
            affiliateAdapter =
                RegistrationAffiliateAdapter(state.items as ArrayList<RegisterAffiliateUserUiModel>) { affiliateUserUiModel ->
                    setFabEnabled(true)
                }
            binding.recyclerView.apply {
                adapter = affiliateAdapter
                setHasFixedSize(true)
                addItemDecoration(VerticalSpaceItemDecoration(12.dpToPx(), 56.dpToPx()))
            }
        }
        // Each referrer becomes a row whose initial is the first letter of the first name, else of
        // the last name, else empty. For example, an empty first name with last name "Li" gives
        // initial "L" and title " Li". The subtitle is the phone number in international format.
        viewModel.mutableState.value = RegistrationAffiliateUiState(items = navArgs.affiliates.map {
            RegisterAffiliateUserUiModel(
                userId = it.userId, initial = when {
                    it.firstName.isNotEmpty() -> it.firstName[0].toString()
                    it.lastName.isNotEmpty() -> it.lastName[0].toString()
                    else -> ""
                }, title = "${it.firstName} ${it.lastName}",
                subtitle = viewModel.uiMapper.phoneInputHelper.toInternationalFormat(
                    it.phoneNumber
                )
            )
        })
    }

    /**
     * The old listener is cleared first. The step then shows as 1 of 3 with the button disabled,
     * and the continue listener is attached last. The button stays disabled until a row tap
     * enables it.
     */
    override fun clearFabClickListener() {
        setFabClickListener(null)
        showStepLabel()
        showFab()
        setFabEnabled(false)
        setStepProgress(step = 1, maxSteps = 3)
        setFabClickListener(ContinueClickListener(this))
    }
}
