/*
 * Takes the change-name bottom sheet's result and hands the returned name to the settings
 * activity's view model.
 */
package com.dalvenix.features.aircashcards.settings

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class ChangeNameResultListener(
    private val activity: DalvenixCardSettingsActivity
) : FragmentResultListener {

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        // A result with another action code, or with no name, is ignored.
        if (result.getInt("keyActionCode") == DalvenixCardSettingsActivity.CARD_NAME_CHANGE) {
            result.getString("keyName")?.let { name ->
                activity.viewModel.setName(name)
            }
        }
    }
}
