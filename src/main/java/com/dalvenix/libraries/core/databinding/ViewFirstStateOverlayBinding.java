package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewFirstStateOverlayBinding implements ViewBinding {
    public final View rootView;

    public final LinearLayout containerView;

    public final TextView textView;

    public ViewFirstStateOverlayBinding(final View rootView, final LinearLayout containerView, final TextView textView, final TextView textView2) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.textView = textView2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
