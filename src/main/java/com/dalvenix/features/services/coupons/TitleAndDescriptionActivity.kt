/*
 * Shows a title and a description taken from a parcelable extra in the launching intent. The
 * screen closes itself when that extra is missing or is not a TitleAndDescriptionParameters. It
 * has no view model and uses the toolbar from the bound layout.
 */
package com.dalvenix.features.services.coupons

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityTitleAndDescriptionBinding
import com.dalvenix.libraries.actions.TitleAndDescriptionParameters
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class TitleAndDescriptionActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_title_and_description
    private val binding by viewBinding(ActivityTitleAndDescriptionBinding::bind)
    override val viewModel: BaseViewModel?
        get() = null

    override val toolbar: AppToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            val intent: Intent = this@TitleAndDescriptionActivity.intent

            // API 33 (Tiramisu) added the typed getParcelableExtra overload. Older versions use
            // the deprecated untyped call with a safe cast, so an extra of the wrong type yields
            // null.
            val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(
                    "com.dalvenix.features.services.coupon.extra",
                    TitleAndDescriptionParameters::class.java
                )
            else
                @Suppress("DEPRECATION")
                (intent.getParcelableExtra<Parcelable>("com.dalvenix.features.services.coupon.extra")
                        as? TitleAndDescriptionParameters)

            // With no params, finish() is called instead of showing empty text.
            if (params != null) {
                // title holds a string resource ID and is resolved here, while description is set
                // as given.
                titleTextview.text = getString(params.title)
                descriptionTextview.text = params.description
            } else finish()
        }
    }
}
