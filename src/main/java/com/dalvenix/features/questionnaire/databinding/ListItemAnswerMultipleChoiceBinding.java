/*
 * Binds a multiple-choice answer row, a FrameLayout root holding one CheckBox. bind requires the
 * CheckBox and throws NullPointerException naming its id when it is absent, so every binding it
 * returns holds a non-null checkbox. inflate inflates the row, adds it to parent when asked and
 * binds it.
 */
package com.dalvenix.features.questionnaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.questionnaire.R;

public final class ListItemAnswerMultipleChoiceBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final CheckBox secondOption;

    private ListItemAnswerMultipleChoiceBinding(final FrameLayout rootView, final CheckBox secondOption) {
        this.rootView = rootView;
        this.secondOption = secondOption;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemAnswerMultipleChoiceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent without attaching gives the row layout params from parent,
        // while leaving the choice of adding it to the caller.
        View root = inflater.inflate(R.layout.list_item_answer_multiple_choice, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAnswerMultipleChoiceBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.secondOption;
            CheckBox secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }
            return new ListItemAnswerMultipleChoiceBinding((FrameLayout) rootView, secondOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
