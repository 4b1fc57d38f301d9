package com.dalvenix.features.aircashcards.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so any view kind can serve as the container.
 */
public final class ViewLimitItemBinding implements ViewBinding {
    public final View rootView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public ViewLimitItemBinding(View rootView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Returns the view given to the constructor, unchanged for the binding's lifetime.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
