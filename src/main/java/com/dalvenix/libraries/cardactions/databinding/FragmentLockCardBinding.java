/*
 * Holds the views of a card-lock screen: a ConstraintLayout root with an image, a text, a close
 * control and a lock button. bind takes a root that is already inflated and looks up each child by
 * id, while the constructor only stores what it is given.
 */
package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.cardactions.R;

public final class FragmentLockCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TextView textView;

    public final View closeButton;

    public final Button lockCardButton;

    public FragmentLockCardBinding(final ConstraintLayout rootView, final ImageView imageView, final TextView textView, final View closeButton, final Button lockCardButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.closeButton = closeButton;
        this.lockCardButton = lockCardButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups are not checked, so any child whose id is absent is stored as null; a root that is
     * not a ConstraintLayout fails the cast with ClassCastException.
     */
    public static FragmentLockCardBinding bind(final View rootView) {
        return new FragmentLockCardBinding((ConstraintLayout) rootView,
                ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
                ViewBindings.<View>findChildViewById(rootView, R.id.closeButton),
                ViewBindings.<Button>findChildViewById(rootView, R.id.lockCardButton));
    }
}
