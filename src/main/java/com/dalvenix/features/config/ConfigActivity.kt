/*
 * Builds the endpoint list once in onCreate from Endpoint.values(). That array's order is the
 * list's row order, so a row position indexes straight back into it, both for the initial check
 * and for each tap.
 */
package com.dalvenix.features.config

import android.os.Bundle
import android.widget.ArrayAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.config.databinding.ActivityConfigBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Endpoint
import com.dalvenix.libraries.core.EndpointsRepository
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PreferencesRepository
import org.koin.android.ext.android.inject

/**
 * Lists the API endpoints with the current one checked. The one picked is stored under the
 * preference EndpointsRepository reads, so the app talks to it from its next start.
 */
class ConfigActivity : BaseActivity() {

  override fun getLayoutResId() = R.layout.activity_config

  private val binding by viewBinding(ActivityConfigBinding::bind)

  override val toolbar: AppToolbar
    get() = binding.toolbar

  /**
   * No view model backs this screen, so the base class receives null.
   */
  override val viewModel: BaseViewModel? = null

  private val endpointsRepository: EndpointsRepository by inject()

  private val preferencesRepository: PreferencesRepository by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val endpoints = Endpoint.values()
    with(binding.endpointsList) {
      adapter = ArrayAdapter(this@ConfigActivity, android.R.layout.simple_list_item_single_choice, endpoints.map { it.name })
      // indexOf searches the same values() array the rows came from, so the checked row sits at
      // the resolved endpoint's position.
      setItemChecked(endpoints.indexOf(endpointsRepository.resolveEndpoint()), true)
      // Each tap writes the tapped row's address over the stored one, and tapping the same row
      // again writes the same value.
      setOnItemClickListener { _, _, position, _ ->
        preferencesRepository.putString("config_api_endpoint", endpoints[position].address)
      }
    }
  }
}
