package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogFullScreenProgressBinding implements ViewBinding {
    public final FrameLayout rootView;

    public DialogFullScreenProgressBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
