package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class BottomSheetSecondaryActionBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView actionView;

    public final TextView titleView;

    public BottomSheetSecondaryActionBinding(final LinearLayout rootView, final TextView titleView, final TextView actionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
