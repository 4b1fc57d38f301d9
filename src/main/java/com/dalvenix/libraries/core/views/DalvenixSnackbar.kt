/*
 * Builds snackbars that are always created indefinite and then timed out by a coroutine, with a
 * background colour per type and an error form that joins a title and a description on two lines.
 */
package com.dalvenix.libraries.core.views

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/** The app's snackbar: coloured by [Type], dismissed after its own duration unless shown indefinitely. */
object DalvenixSnackbar {

    enum class Type(val colorRes: Int) { SUCCESS(R.color.teal), INFO(R.color.backgroundSecondaryColorInverse), ERROR(R.color.error_dark) }

    /**
     * The caller must still call show. When showIndefinitely is false, dismissAfterDelay runs in
     * the lifecycle scope found from the view's context; if none is found nothing is launched and
     * the snackbar stays up.
     */
    fun make(view: View, text: String, duration: Long, showIndefinitely: Boolean = false, type: Type = Type.INFO): Snackbar {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, type.colorRes))
        if (!showIndefinitely) {
            view.context.findLifecycleScope()?.launch { dismissAfterDelay(duration, snackbar) }
        }
        return snackbar
    }

    object Error {
        private const val DURATION = 3500L

        /** Title and description on an error snackbar; [ctaText] labels the action, which runs [onCtaTap]. */
        fun make(
            view: View,
            @StringRes titleRes: Int,
            @StringRes descriptionRes: Int,
            ctaText: String? = null,
            onDismiss: Boolean = false,
            onCtaTap: (() -> Unit)? = null,
        ): Snackbar {
            val context = view.context
            val text = context.getString(titleRes) + "\n" + context.getString(descriptionRes)
            // onDismiss is inverted into showIndefinitely: with the default false the snackbar
            // never times out, while true dismisses it after DURATION; the action is only added
            // when onCtaTap is given.
            return make(view, text, DURATION, !onDismiss, Type.ERROR).also { snackbar ->
                onCtaTap?.let { action -> snackbar.setAction(ctaText ?: context.getString(R.string.core_positive_confirmation)) { action() } }
            }
        }

        /**
         * showIndefinitely is inverted again into onDismiss, so its default false ends up timing
         * out after DURATION.
         */
        fun make(
            view: ViewGroup,
            @StringRes titleRes: Int,
            @StringRes descriptionRes: Int,
            showIndefinitely: Boolean = false,
            activityAction: () -> Unit,
        ): Snackbar = make(view, titleRes, descriptionRes, null, !showIndefinitely, activityAction)
    }
}
