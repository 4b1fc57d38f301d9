/*
 * Holds a root view, a TextInputEditText and a TextInputLayout, all passed in through the
 * constructor, since no inflate or bind is defined; getRoot returns the root as given.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewNonEditableTextInputLayoutBinding implements ViewBinding {
    public final View rootView;

    public final TextInputEditText inputView;

    @NonNull
    public final TextInputLayout inputLayoutView;

    public ViewNonEditableTextInputLayoutBinding(final View rootView, final TextInputEditText inputView, final TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.inputView = inputView;
        this.inputLayoutView = textInputLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
