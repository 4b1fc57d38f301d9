/*
 * Holds the toolbar, the waiting RecyclerView and the empty label of an inflated layout, found
 * once by id in the private constructor. bind is the sole way in and takes a view that is already
 * inflated.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;

public final class ActivityAffiliateWaitingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolbar appToolbar;
    public final RecyclerView affiliateWaitingRecyclerView;
    public final TextView affiliateEmptyLabel;

    private ActivityAffiliateWaitingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.appToolbar = rootView.findViewById(R.id.appToolbar);
        this.affiliateWaitingRecyclerView = rootView.findViewById(R.id.affiliateWaitingRecyclerView);
        this.affiliateEmptyLabel = rootView.findViewById(R.id.affiliateEmptyLabel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root other than a LinearLayout fails the cast with ClassCastException; a missing id leaves
     * that field null.
     */
    public static ActivityAffiliateWaitingBinding bind(View rootView) {
        return new ActivityAffiliateWaitingBinding((LinearLayout) rootView);
    }
}
