/*
 * Binds the questionnaire screen: a RecyclerView of questions, a bottom FrameLayout and a submit
 * Button under a LinearLayout root. bind requires all three and throws NullPointerException naming
 * the first id it cannot find, so a returned binding never has a null child field. The constructor
 * is private, so bind is the only way to get an instance.
 */
package com.dalvenix.features.questionnaire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.questionnaire.R;

public final class FragmentQuestionnaireBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView questionsList;

    public final FrameLayout bottomFrame;

    public final Button submitButton;

    private FragmentQuestionnaireBinding(final LinearLayout rootView, final RecyclerView questionsList, final FrameLayout bottomFrame, final Button submitButton) {
        this.rootView = rootView;
        this.questionsList = questionsList;
        this.bottomFrame = bottomFrame;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionnaireBinding bind(final View rootView) {
        int id;
        // Checks run in field order and stop at the first miss. For example, with questionsList
        // found and bottomFrame absent, the block exits with id set to R.id.bottomFrame, and
        // submitButton is never searched.
        missingId: {
            id = R.id.questionsList;
            RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
            if (questionsList == null) {
                break missingId;
            }
            id = R.id.bottomFrame;
            FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            return new FragmentQuestionnaireBinding((LinearLayout) rootView, questionsList, bottomFrame, submitButton);
        }
        // getResourceName turns the id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
