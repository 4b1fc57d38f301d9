/*
 * Binds a public home header, a ConstraintLayout with a title and a subtitle; bind looks up each
 * child in order and stops at the first one missing.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHomePublicHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView subtitleView;

    public final TextView titleView;

    public ViewHomePublicHeaderBinding(final ConstraintLayout rootView, final TextView titleView, final TextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }



    public static ViewHomePublicHeaderBinding bind(final View rootView) {
        // Holds the id of the child being looked up, reported if it is missing
        int id = 2131362569;

        final TextView titleView;
        // The second lookup runs only if the first succeeds; if the title is found but the
        // subtitle is not, id has already moved on, so the error names the subtitle's resource.
        if ((titleView = ViewBindings.findChildViewById(rootView, id)) != null) {
            id = 2131363001;

            final TextView subtitleView;
            if ((subtitleView = ViewBindings.findChildViewById(rootView, id)) != null) {
                // The root is cast only after both children are found, so a root that is not a
                // ConstraintLayout fails here with ClassCastException.
                return new ViewHomePublicHeaderBinding((ConstraintLayout) rootView, titleView, subtitleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }



    @Override
    public final View getRoot() {
        return rootView;
    }
}
