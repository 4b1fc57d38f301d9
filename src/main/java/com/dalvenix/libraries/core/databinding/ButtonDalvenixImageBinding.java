package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ButtonDalvenixImageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView textView;

    public final RelativeLayout imageContainer;

    public ButtonDalvenixImageBinding(final RelativeLayout rootView, final TextView textView, final RelativeLayout imageContainer) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageContainer = imageContainer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
