/*
 * Adapts one target object to both the Activity Result and the Fragment Result callbacks, casting
 * it differently on each path. Fragment results are dispatched by action code, and the CVV string
 * goes to the target as a function. Activity results pass the selected card's id and name to
 * CardFragment.handleSelectedCard.
 */
package com.dalvenix.features.topup.card

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.Bundle

// target is the CVV confirm listener for fragment results, or the CardFragment for activity results
internal class ResultForwarder<T : Any>(private val target: T) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing action code reads as 0, matches no branch, and is ignored.
        when (result.getInt(CvvBottomSheetFragment.KEY_ACTION_CODE)) {
            CvvBottomSheetFragment.TOP_UP_BUTTON_ACTION_TO_CARD ->
                (target as (cvv: String?) -> Unit).invoke(
                    result.getString(CvvBottomSheetFragment.KEY_CVV_VALUE)
                )
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as CardFragment
        // A result without a data Intent is dropped; either extra may still be null and is passed
        // on as it is.
        result.data?.let {
            val cardId = it.getStringExtra("com.dalvenix.features.cards.extra.selectedcardid")
            val name = it.getStringExtra("com.dalvenix.features.cards.extra.selectedcardname")
            // Runs in the view lifecycle scope, so the work is cancelled when the fragment's view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.handleSelectedCard(result, fragment, cardId, name)
            }
        }
    }
}
