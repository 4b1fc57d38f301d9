/*
 * Binds a question title row: a LinearLayout root with a description TextView and a note TextView.
 * Both are required; bind checks them in that order and throws NullPointerException naming the
 * first one that is absent. inflate inflates the row unattached, adds it to parent when asked and
 * then binds the row.
 */
package com.dalvenix.features.questionnaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.questionnaire.R;

public final class ListItemQuestionTitleBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView descriptionText;

    public final TextView questionNote;

    private ListItemQuestionTitleBinding(final LinearLayout rootView, final TextView descriptionText, final TextView questionNote) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.questionNote = questionNote;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemQuestionTitleBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_question_title, parent, false);
        // A non-null parent is needed when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemQuestionTitleBinding bind(final View rootView) {
        // Holds the id being looked up, so the message after the block names the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            // Reached only after descriptionText was found. If the note is missing, id is now
            // R.id.questionNote, and that is the id the exception reports.
            id = R.id.questionNote;
            TextView questionNote = ViewBindings.findChildViewById(rootView, id);
            if (questionNote == null) {
                break missingId;
            }
            return new ListItemQuestionTitleBinding((LinearLayout) rootView, descriptionText, questionNote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
