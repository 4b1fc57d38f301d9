/*
 * Holds a root with a label text and a value text; it has no inflate or bind, so callers must pass
 * the views to the constructor.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewLabelValueBinding implements ViewBinding {
    public final View rootView;

    public final TextView labelView;

    public final TextView valueView;

    public ViewLabelValueBinding(final View rootView, final TextView labelView, final TextView valueView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
