/*
 * Binds a full-screen progress dialog layout whose root is a FrameLayout, the only view the
 * binding holds.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogFullScreenProgressBinding implements ViewBinding {
    public final FrameLayout rootView;

    public DialogFullScreenProgressBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogFullScreenProgressBinding inflate(final LayoutInflater inflater) {
        // Inflating with a null parent and no attach leaves the root without parent layout params;
        // a root that is not a FrameLayout fails the cast.
        return new DialogFullScreenProgressBinding(
                (FrameLayout) inflater.inflate(com.dalvenix.libraries.core.R.layout.dialog_fullscreen_progress_bar, null, false));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
