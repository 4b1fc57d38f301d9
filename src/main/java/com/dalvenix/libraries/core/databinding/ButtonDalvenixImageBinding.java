/*
 * Binds a button layout with a RelativeLayout root, a text and an image container, either by
 * inflating it or from an existing root. homeButtonText is a second name for textView, so both
 * refer to one view.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ButtonDalvenixImageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView textView;

    public final RelativeLayout imageContainer;

    @NonNull
    public final TextView homeButtonText;

    public ButtonDalvenixImageBinding(final RelativeLayout rootView, final TextView textView, final RelativeLayout imageContainer) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageContainer = imageContainer;
        this.homeButtonText = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonDalvenixImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false lets parent only supply layout params; the root is added by
        // hand when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.button_dalvenix_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // inflate ends in bind, so both paths cast the root to RelativeLayout and leave a child
        // null when its id is not found.
        return bind(root);
    }

    @NonNull
    public static ButtonDalvenixImageBinding bind(@NonNull View rootView) {
        return new ButtonDalvenixImageBinding((RelativeLayout) rootView,
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
                ViewBindings.<RelativeLayout>findChildViewById(rootView, R.id.imageContainer));
    }
}
