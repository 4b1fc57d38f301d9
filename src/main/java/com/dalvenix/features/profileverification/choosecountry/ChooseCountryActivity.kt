/*
 * Shows a searchable list of verification countries passed in through the launching Intent and
 * returns the one the user taps. The list and any preselected country are read from extras, using
 * IntentExtras on API 33 and above and the older typed getters below that. The list is handed to
 * CountriesAdapter, and text typed in the search field keeps refiltering it. A tap finishes with
 * RESULT_OK and the country under "extraSelectedCountry"; the back button finishes with
 * RESULT_CANCELED.
 */
package com.dalvenix.features.profileverification.choosecountry

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ActivityProfileVerificationChooseCountryBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import kotlinx.coroutines.launch

internal class ChooseCountryActivity : BaseActivity() {

    private val binding by viewBinding(ActivityProfileVerificationChooseCountryBinding::bind)

    override val toolbar: AppToolbar? = null

    override val viewModel: BaseViewModel? = null

    override fun getLayoutResId(): Int = R.layout.activity_profile_verification_choose_country

    override val screenName: String = "wallet-verificationChooseCountry"

    /**
     * Lazy, so the click listener, the search filter and the RecyclerView all share this one
     * adapter instance.
     */
    private val adapter: CountriesAdapter by lazy { CountriesAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty list through orEmpty, so the screen shows no rows
        // instead of failing.
        val countries: List<VerificationOptionCountry> = if (Build.VERSION.SDK_INT >= 33) {
            IntentExtras.getVerificationCountries(intent) as ArrayList<VerificationOptionCountry>?
        } else {
            intent.getParcelableArrayListExtra<VerificationOptionCountry>("extraCountries")
        }.orEmpty()

        // On older APIs anything that is not a VerificationOptionCountry is treated as no selection
        val selectedCountry =
            if (Build.VERSION.SDK_INT >= 33) {
                IntentExtras.getSelectedCountry(intent)
            } else {
                intent.getParcelableExtra<Parcelable>("extraSelectedCountry") as? VerificationOptionCountry
            } as VerificationOptionCountry?

        adapter.itemClickListener = { country ->
            val intent = Intent().putExtra("extraSelectedCountry", country)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Cancelling carries no data, so the caller can tell a dismissal from a choice; a choice
        // comes back under the same "extraSelectedCountry" key this screen reads on input.
        binding.toolbar.backButton.onTapped {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Runs in lifecycleScope, so collection stops when the activity is destroyed; every text
        // change refilters the adapter with the current search text.
        lifecycleScope.launch {
            binding.searchField.onAnyTextChangedFlow().collect {
                adapter.filter(it)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Only a layout hint that adapter changes never resize the RecyclerView itself.
            setHasFixedSize(true)

            adapter = this@ChooseCountryActivity.adapter
        }

        // Items are set after the listener and the RecyclerView are wired up; selectedItem decides
        // which row the adapter highlights.
        adapter.setItems(countries, selectedItem = selectedCountry)

        // Runs in its own coroutine so that the 100 ms delay before the keyboard appears does not
        // hold up onCreate.
        lifecycleScope.launch {
            binding.searchField.showKeyboardWithDelay(100L)
        }
    }

    companion object
}
