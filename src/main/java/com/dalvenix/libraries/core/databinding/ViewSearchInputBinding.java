/*
 * Binds a search input whose layout root is itself a TextInputView, so rootView and inputView are
 * one object.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.input.TextInputView;

public final class ViewSearchInputBinding implements ViewBinding {
    public final TextInputView rootView;

    public final TextInputView inputView;

    public ViewSearchInputBinding(final TextInputView rootView, final TextInputView inputView) {
        this.rootView = rootView;
        this.inputView = inputView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchInputBinding bind(@NonNull View rootView) {
        // No child lookup happens: bind only casts the root twice and fails with
        // ClassCastException when it is not a TextInputView.
        return new ViewSearchInputBinding((TextInputView) rootView,
                (TextInputView) rootView);
    }
}
