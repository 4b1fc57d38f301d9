package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewDalvenixCardDetailsActiveCardButtonBinding implements ViewBinding {
    public final View rootView;

    public final ImageView imageView;

    public ViewDalvenixCardDetailsActiveCardButtonBinding(final View rootView, final ImageView imageView, final TextView textView, final TextView textView2) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
