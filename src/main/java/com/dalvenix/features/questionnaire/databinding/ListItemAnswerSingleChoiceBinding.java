/*
 * Binds a single-choice answer row whose FrameLayout root holds a RadioButton. inflate builds the
 * row without attaching it, adds it to parent if asked, and always finishes with bind. bind will
 * not return a binding without the RadioButton; instead it throws NullPointerException with the
 * id's resource name. Only inflate and bind create instances, since the constructor is private.
 */
package com.dalvenix.features.questionnaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.questionnaire.R;

public final class ListItemAnswerSingleChoiceBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final RadioButton secondOption;

    private ListItemAnswerSingleChoiceBinding(final FrameLayout rootView, final RadioButton secondOption) {
        this.rootView = rootView;
        this.secondOption = secondOption;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemAnswerSingleChoiceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false even when the caller asks to attach. The row is added below by
        // addView rather than by the inflater, so bind gets the row itself and not parent.
        View root = inflater.inflate(R.layout.list_item_answer_single_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAnswerSingleChoiceBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.secondOption;
            RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }
            return new ListItemAnswerSingleChoiceBinding((FrameLayout) rootView, secondOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
