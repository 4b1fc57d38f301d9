/*
 * Binds a settings row made of a divider and a text. inflate adds the layout straight into parent
 * and binds parent itself, so getRoot returns the parent and the children are looked up inside it.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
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

    @NonNull
    public static ViewDalvenixSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required, since it becomes the root that bind searches.
        inflater.inflate(R.layout.view_dalvenix_settings_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewDalvenixSettingsItemBinding bind(@NonNull View rootView) {
        // A child whose id is not found leaves its field null.
        return new ViewDalvenixSettingsItemBinding((View) rootView,
                ViewBindings.<View>findChildViewById(rootView, R.id.dividerView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
    }
}
