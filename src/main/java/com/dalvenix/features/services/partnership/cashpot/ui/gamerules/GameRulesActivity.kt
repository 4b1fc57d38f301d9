/*
 * Shows a partner's game rules as a title and a paragraph list under a sticky header. onCreate
 * reads the partner id from the launching intent and asks the view model to load the rules. Each
 * state passed to renderState then updates the title and submits the paragraphs to one adapter
 * that is reused. No events are used, so consumeEvent does nothing.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamerules

import com.dalvenix.libraries.core.base.BaseViewModel2
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.services.databinding.ActivityGameRulesBinding
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.ParagraphsAdapter
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GameRulesActivity : BaseActivity2<GameRulesUiState, Unit>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val viewModel: GameRulesViewModel by viewModel()

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    /**
     * If the intent lacks this extra, onCreate starts no fetch.
     */
    private val partnerId: String? by lazy {
        intent?.extras?.getString("keyExtraPartnerId")
    }

    private val rulesAdapter by lazy {
        ParagraphsAdapter()
    }

    override fun getToolbar(): AppToolbar = binding.toolbar

    /**
     * The binding is created without synchronisation, so it must first be touched on the main
     * thread.
     */
    private val binding: ActivityGameRulesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGameRulesBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ViewBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        partnerId?.run {
            viewModel.fetchGameRulesInfo(this)
        }
        binding.paragraphs.attachStickyHeader(binding.headerView, DEFAULT_INDEX.toFloat())
    }

    override fun renderState(state: GameRulesUiState) {
        binding.run {
            val gameRulesInfo = state.gameRules
            titleView.text = gameRulesInfo.screenTitle
            // The same lazily created adapter is attached again on every state before its list is
            // replaced.
            paragraphs.adapter = rulesAdapter
            rulesAdapter.submitList(gameRulesInfo.items)
        }
    }

    override fun consumeEvent(event: Unit) {}
}
