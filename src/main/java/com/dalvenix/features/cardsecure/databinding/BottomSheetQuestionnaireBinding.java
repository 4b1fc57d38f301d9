/*
 * Wraps the views of the questionnaire bottom sheet under a LinearLayout root: a toolbar with a
 * close button, a NestedScrollView around a RecyclerView, and confirm and ask-me-later buttons.
 * The constructor is private, so bind is the sole builder. It finds the six children in order
 * under a root the caller has already inflated, and throws NullPointerException naming the first
 * one missing, so any binding that exists has every field set.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cardsecure.R;

public final class BottomSheetQuestionnaireBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout toolbar;

    public final ImageView closeButton;

    public final NestedScrollView scrollView;

    public final RecyclerView recyclerView;

    public final Button confirmButton;

    public final Button askMeLaterButton;

    private BottomSheetQuestionnaireBinding(final LinearLayout rootView, final FrameLayout toolbar, final ImageView closeButton, final NestedScrollView scrollView, final RecyclerView recyclerView, final Button confirmButton, final Button askMeLaterButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.askMeLaterButton = askMeLaterButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The labelled block exits by break at the first null lookup, with id still set to that view's
     * id. For example, a layout lacking askMeLaterButton passes the first five checks and fails
     * with that id in the message.
     */
    public static BottomSheetQuestionnaireBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.askMeLaterButton;
            Button askMeLaterButton = ViewBindings.findChildViewById(rootView, id);
            if (askMeLaterButton == null) {
                break missingId;
            }
            // The LinearLayout cast happens only here, after every lookup has succeeded, so a root
            // of another type throws ClassCastException rather than the missing-view error.
            return new BottomSheetQuestionnaireBinding((LinearLayout) rootView, toolbar, closeButton, scrollView, recyclerView, confirmButton, askMeLaterButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
