package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so any view kind can be passed in as the container.
 */
public final class ViewAffiliateAmountBinding implements ViewBinding {
    public final View rootView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public ViewAffiliateAmountBinding(View rootView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Returns the view given to the constructor, never a new one.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
