package com.dalvenix.features.aircashcards.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single layout, which is both the only field and the root.
 */
public final class AddToGooglepayButtonBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public AddToGooglepayButtonBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the same layout instance on every call.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
