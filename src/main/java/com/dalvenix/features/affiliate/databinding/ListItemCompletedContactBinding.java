/*
 * Inflates a completed-contact list row and holds its three AffiliateContactView children, found
 * by id in the private constructor under the row's LinearLayout root.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;
import com.dalvenix.libraries.affiliate.AffiliateContactView;

public final class ListItemCompletedContactBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AffiliateContactView firstContactView;
    public final AffiliateContactView secondContactView;
    public final AffiliateContactView thirdContactView;

    private ListItemCompletedContactBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.firstContactView = rootView.findViewById(R.id.firstContactView);
        this.secondContactView = rootView.findViewById(R.id.secondContactView);
        this.thirdContactView = rootView.findViewById(R.id.thirdContactView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The row is inflated against parent with attachToRoot false, so a non-null parent supplies
     * its layout parameters without adopting the row. The row is added to parent only when
     * attachToParent is true. The LinearLayout cast throws ClassCastException if the layout's root
     * has another type.
     */
    public static ListItemCompletedContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_completed_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListItemCompletedContactBinding((LinearLayout) root);
    }
}
