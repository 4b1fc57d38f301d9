/*
 * Handles a check change on an answer row. viewType picks the multiple- or single-choice casts for
 * the item and binding, and while the binding's secondOption is pressed, the new checked state is
 * stored in the item and passed to the optional callback.
 */
package com.dalvenix.features.questionnaire.ui

import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.questionnaire.databinding.ListItemAnswerMultipleChoiceBinding
import com.dalvenix.features.questionnaire.databinding.ListItemAnswerSingleChoiceBinding
import com.dalvenix.features.questionnaire.domain.QuestionnaireListItem

class AnswerCheckedListener(
	private val binding: ViewBinding,
	private val item: QuestionnaireListItem,
	private val callback: ((Boolean) -> Unit)?,
	private val viewType: Int
) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		// Only 0 means multiple choice, and every other value takes the single-choice path; a
		// mismatched item or binding throws on the cast.
		when (viewType) {

			0 -> {
				item as QuestionnaireListItem.MultipleChoiceAnswer
				val multipleBinding = binding as ListItemAnswerMultipleChoiceBinding

				// only react to changes made by the user, not programmatic ones
				if (multipleBinding.secondOption.isPressed) {
					item.selected = isChecked

					callback?.invoke(isChecked)
				}
			}

			else -> {
				item as QuestionnaireListItem.SingleChoiceAnswer
				val singleBinding = binding as ListItemAnswerSingleChoiceBinding

				// only react to changes made by the user, not programmatic ones
				if (singleBinding.secondOption.isPressed) {
					item.selected = isChecked

					callback?.invoke(isChecked)
				}
			}
		}
	}
}
