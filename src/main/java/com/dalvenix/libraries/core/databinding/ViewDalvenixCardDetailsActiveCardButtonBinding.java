/*
 * Binds a card-details button row: an image and two texts found under an existing root. icon is a
 * second name for imageView, while title and subtitle hold the views with ids textView and
 * textView2.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ViewDalvenixCardDetailsActiveCardButtonBinding implements ViewBinding {
    public final View rootView;

    public final ImageView imageView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public ViewDalvenixCardDetailsActiveCardButtonBinding(final View rootView, final ImageView imageView, final TextView textView, final TextView textView2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDalvenixCardDetailsActiveCardButtonBinding bind(@NonNull View rootView) {
        // The root needs no cast; each lookup that finds nothing leaves its field null, and
        // because they are one field's alias, imageView and icon are null together.
        return new ViewDalvenixCardDetailsActiveCardButtonBinding((View) rootView,
                ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView2));
    }
}
