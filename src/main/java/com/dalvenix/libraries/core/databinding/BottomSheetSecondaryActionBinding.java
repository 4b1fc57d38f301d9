/*
 * Binds a LinearLayout bottom sheet with a title and an action text, both found by id in bind.
 * message and positiveButton are second names for titleView and actionView, so each pair refers to
 * the same view.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetSecondaryActionBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView actionView;

    public final TextView titleView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView positiveButton;

    public BottomSheetSecondaryActionBinding(final LinearLayout rootView, final TextView titleView, final TextView actionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.message = titleView;
        this.positiveButton = actionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetSecondaryActionBinding bind(@NonNull View rootView) {
        // A missing id leaves both a field and its alias null; a root that is not a LinearLayout
        // fails the cast with ClassCastException.
        return new BottomSheetSecondaryActionBinding((LinearLayout) rootView,
                ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.actionView));
    }
}
