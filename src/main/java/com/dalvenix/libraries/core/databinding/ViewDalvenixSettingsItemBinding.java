package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewDalvenixSettingsItemBinding implements ViewBinding {
    public final View rootView;

    public final View dividerView;

    public final TextView textView;

    public ViewDalvenixSettingsItemBinding(final View rootView, final View dividerView, final TextView textView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
