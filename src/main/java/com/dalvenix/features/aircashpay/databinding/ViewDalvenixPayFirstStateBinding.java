package com.dalvenix.features.aircashpay.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the layout and text view for this state. Both are final and stored as given.
 */
public final class ViewDalvenixPayFirstStateBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView;

    public ViewDalvenixPayFirstStateBinding(LinearLayout rootLayout, TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    /**
     * Returns the layout given to the constructor, never a new one.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
