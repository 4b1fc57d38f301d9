/*
 * Shows a questionnaire as a flat RecyclerView list of question titles and single- or
 * multiple-choice answers, and reports each answer toggle back to the owner. The item's Type.value
 * serves as the view type: getItemViewType emits it, onCreateViewHolder maps it back to a holder,
 * and each holder's bind casts the item to its own subclass, so the three must stay in step.
 * Answer holders write the checked state straight into the shared item objects. The callback from
 * onBindViewHolder then clears dependent items on selection and passes the whole list to
 * onItemsChanged.
 */
package com.dalvenix.features.questionnaire.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.questionnaire.databinding.ListItemAnswerMultipleChoiceBinding
import com.dalvenix.features.questionnaire.databinding.ListItemAnswerSingleChoiceBinding
import com.dalvenix.features.questionnaire.databinding.ListItemQuestionTitleBinding
import com.dalvenix.features.questionnaire.domain.QuestionnaireListItem
import com.dalvenix.features.questionnaire.domain.QuestionnaireQuestionType

/**
 * onItemsChanged gets the full items list after every check change, whether an answer was selected
 * or cleared.
 */
class QuestionnaireAdapter(
    private val onItemsChanged: (List<QuestionnaireListItem>) -> Unit,
) : RecyclerView.Adapter<QuestionnaireAdapter.ViewHolder<out QuestionnaireListItem>>() {

    companion object;

    /**
     * Assigning this property calls no notify method, so the caller must tell the adapter about
     * the new list itself.
     */
    var items: List<QuestionnaireListItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // A position outside the list yields UNKNOWN's value, which onCreateViewHolder rejects
        // with an exception.
        return (items.getOrNull(position)?.type ?: QuestionnaireListItem.Type.UNKNOWN).value
    }

    override fun onBindViewHolder(holder: ViewHolder<out QuestionnaireListItem>, position: Int) {
        // An out-of-range position leaves the holder untouched.
        items.getOrNull(position)?.let { item ->
            holder.bind(
                item = item,
                callback = { isSelected ->
                    if (isSelected) {
                        // Selecting an answer clears the selection of the items that depend on it
                        val dependentItems = item.dependentItems(items).takeIf { it.isNotEmpty() }
                        // Each dependent is cleared in the model first, then its row is refreshed
                        // so the rebound view shows the cleared state; clearing an answer resets
                        // nothing.
                        dependentItems?.onEach { dependent ->
                            dependent.resetSelection()
                            items.indexOf(dependent)
                                .takeIf { it > 0 }
                                ?.let { notifyItemChanged(it) }
                        }
                    }

                    onItemsChanged(items)
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out QuestionnaireListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Maps the int back to its Type by value; an int matching no Type falls to UNKNOWN and so
        // to the else branch.
        return when (QuestionnaireListItem.Type.values().firstOrNull { it.value == viewType }
            ?: QuestionnaireListItem.Type.UNKNOWN) {
            QuestionnaireListItem.Type.TITLE -> QuestionTitleViewHolder(
                binding = ListItemQuestionTitleBinding.inflate(inflater, parent, false)
            )
            QuestionnaireListItem.Type.SINGLE_CHOICE_ANSWER -> SingleChoiceAnswerViewHolder(
                binding = ListItemAnswerSingleChoiceBinding.inflate(inflater, parent, false)
            )
            QuestionnaireListItem.Type.MULTIPLE_CHOICE_ANSWER -> MultipleChoiceAnswerViewHolder(
                binding = ListItemAnswerMultipleChoiceBinding.inflate(inflater, parent, false)
            )
            else -> throw IllegalArgumentException("View type $viewType not supported.")
        }
    }

    class SingleChoiceAnswerViewHolder(
        private val binding: ListItemAnswerSingleChoiceBinding
    ) : ViewHolder<QuestionnaireListItem.SingleChoiceAnswer>(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(item: QuestionnaireListItem, callback: (Boolean) -> Unit) {
            (item as QuestionnaireListItem.SingleChoiceAnswer).let { item ->
                binding.apply {
                    secondOption.text = item.answer
                    // The old listener is removed before isChecked is set, so neither this
                    // programmatic change nor a listener left from a recycled item fires the
                    // callback.
                    secondOption.setOnCheckedChangeListener(null)
                    secondOption.isChecked = item.selected
                    // The item is changed in place, so the list later passed to onItemsChanged
                    // already holds the new state.
                    secondOption.setOnCheckedChangeListener { _, isChecked ->
                        item.selected = isChecked
                        callback(isChecked)
                    }
                }
            }
        }
    }

    class MultipleChoiceAnswerViewHolder(
        private val binding: ListItemAnswerMultipleChoiceBinding
    ) : ViewHolder<QuestionnaireListItem.MultipleChoiceAnswer>(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(item: QuestionnaireListItem, callback: (Boolean) -> Unit) {
            (item as QuestionnaireListItem.MultipleChoiceAnswer).let { item ->
                binding.apply {
                    secondOption.text = item.answer
                    // Same listener order as the single-choice holder, for the same reason.
                    secondOption.setOnCheckedChangeListener(null)
                    secondOption.isChecked = item.selected
                    secondOption.setOnCheckedChangeListener { _, isChecked ->
                        item.selected = isChecked
                        callback(isChecked)
                    }
                }
            }
        }
    }

    class QuestionTitleViewHolder(
        private val binding: ListItemQuestionTitleBinding
    ) : ViewHolder<QuestionnaireListItem.QuestionTitle>(binding.root) {

        override fun bind(item: QuestionnaireListItem, callback: (Boolean) -> Unit) {
            (item as QuestionnaireListItem.QuestionTitle).let { item ->
                binding.apply {
                    descriptionText.text = item.answer
                    // The note takes up no space unless the question is multiple choice.
                    questionNote.visibility =
                        if (item.questionType == QuestionnaireQuestionType.MULTIPLE_CHOICE)
                            View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * bind takes the base item type, so each subclass casts it and a mismatched item throws
     * ClassCastException.
     */
    abstract class ViewHolder<T : QuestionnaireListItem>(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(item: QuestionnaireListItem, callback: (Boolean) -> Unit)
    }
}
