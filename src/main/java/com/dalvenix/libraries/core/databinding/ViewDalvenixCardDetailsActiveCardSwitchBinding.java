/*
 * Binds a card-details row with an icon, a title, a subtitle and a SwitchCompat toggle, all looked
 * up under an existing root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDalvenixCardDetailsActiveCardSwitchBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final View rootView;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final SwitchCompat switchView;

    public ViewDalvenixCardDetailsActiveCardSwitchBinding(final View rootView, final ImageView icon, final TextView title,
            final TextView subtitle, final SwitchCompat switchView) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.switchView = switchView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ViewDalvenixCardDetailsActiveCardSwitchBinding bind(final View rootView) {
        // The root is not cast; each child lookup that finds nothing leaves its field null, and a
        // view with the switch id that is not a SwitchCompat fails with ClassCastException.
        return new ViewDalvenixCardDetailsActiveCardSwitchBinding(rootView,
                ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitle),
                ViewBindings.<SwitchCompat>findChildViewById(rootView, R.id.switchView));
    }
}
