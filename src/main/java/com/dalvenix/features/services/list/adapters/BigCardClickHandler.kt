package com.dalvenix.features.services.list.adapters

import android.view.View
import com.dalvenix.features.services.ServiceUiModel

/**
 * Click handler that reports the card's partner id; with a null callback a click does nothing.
 */
internal class BigCardClickHandler(
    private val callback: ((String) -> Unit)?,
    private val data: ServiceUiModel.BigCardData,
) : (View) -> Unit {

    override fun invoke(view: View) = callback?.invoke(data.partnerId) ?: Unit
}
