/*
 * Binds a first-state overlay: a LinearLayout container, a text and a confirm text. inflate adds
 * the layout into parent and binds parent itself, so getRoot returns the parent.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ViewFirstStateOverlayBinding implements ViewBinding {
    public final View rootView;

    public final LinearLayout containerView;

    public final TextView textView;

    @NonNull
    public final TextView confirmButton;

    /**
     * The fourth argument is stored only as confirmButton; there is no textView2 field, so
     * confirmButton is the way to reach the view with id textView2.
     */
    public ViewFirstStateOverlayBinding(final View rootView, final LinearLayout containerView, final TextView textView, final TextView textView2) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.textView = textView;
        this.confirmButton = textView2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFirstStateOverlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_first_state_overlay, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewFirstStateOverlayBinding bind(@NonNull View rootView) {
        // Children are found inside root without null checks, so a missing id leaves its field
        // null.
        return new ViewFirstStateOverlayBinding((View) rootView,
                ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.containerView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView2));
    }
}
