package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentLockCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TextView textView;

    public FragmentLockCardBinding(final ConstraintLayout rootView, final ImageView imageView, final TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
