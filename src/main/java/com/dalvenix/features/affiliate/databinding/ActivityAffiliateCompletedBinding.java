/*
 * Holds the toolbar, RecyclerView and empty label of the completed-affiliates layout. Each is
 * found once by findViewById when bind wraps the inflated LinearLayout root, which getRoot later
 * returns.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;

public final class ActivityAffiliateCompletedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView affiliateEmptyLabel;

    private ActivityAffiliateCompletedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.affiliateEmptyLabel = rootView.findViewById(R.id.affiliateEmptyLabel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException; any id the layout
     * lacks leaves its field null.
     */
    public static ActivityAffiliateCompletedBinding bind(View rootView) {
        return new ActivityAffiliateCompletedBinding((LinearLayout) rootView);
    }
}
