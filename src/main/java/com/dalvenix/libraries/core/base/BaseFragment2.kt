/*
 * Base fragment that hands failure and loading rendering to its host BaseActivity2, so one
 * progress dialog and one error dialog are shared per activity. Renderers are collected on the
 * view lifecycle starting in onViewCreated. onStop hides the host's progress. When the host is not
 * a BaseActivity2, these calls do nothing.
 */
package com.dalvenix.libraries.core.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.Failure

abstract class BaseFragment2<State, Event>(@LayoutRes viewLayoutId: Int): Fragment(viewLayoutId), BaseView<State, Event> {

    override fun renderFailure(failure: Failure) {
        getBaseActivity()?.showFailure(failure)
    }

    /**
     * Same mapping as the activity: Idle hides, Loading shows, and other states are ignored.
     */
    override fun renderLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Idle -> hideProgress()
            is LoadingState.Loading -> showProgress()
            else -> {
            }
        }
    }

    protected open fun getAnalyticsScreenName(): String? {
        return null
    }

    fun getBaseActivity(): BaseActivity2<*,*>? {
        // as? gives null unless the host activity is a BaseActivity2, and callers then do nothing.
        return activity as? BaseActivity2<*,*>
    }

    override fun onResume() {
        super.onResume()
        Analytics.logFragmentScreen(fragment = this, screenName = getAnalyticsScreenName() ?: "")
    }

    override fun onStop() {
        super.onStop()
        getBaseActivity()?.hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection follows the view lifecycle, so it stops when the view is destroyed even if
        // the fragment lives on.
        collectRenderers(lifecycle = viewLifecycleOwner.lifecycle)
    }

    protected fun hideProgress() {
        getBaseActivity()?.hideProgress()
    }

    protected fun showProgress() {
        getBaseActivity()?.showProgress()
    }
}
