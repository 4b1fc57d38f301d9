package com.dalvenix.libraries.codescanning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewPrimingBinding implements ViewBinding {
    public final View rootView;

    public final TextView subtitleView;

    public final TextView titleView;

    public ViewPrimingBinding(final View rootView, final ImageView imageView, final TextView titleView, final TextView subtitleView, final TextView subtitleView2) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
