/*
 * Gives direct fields for the affiliate layout's views, looked up once by id when bind wraps an
 * already inflated CoordinatorLayout. The private constructor does the lookups itself with
 * findViewById, so bind is the only way to build the binding, and there is no inflate method.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.AffiliateAmountView;
import com.dalvenix.features.affiliate.R;
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;

public final class ActivityAffiliateBinding implements ViewBinding {
    /**
     * The outer CoordinatorLayout passed to bind; getRoot returns this, not the ConstraintLayout
     * held in the rootView field.
     */
    private final CoordinatorLayout root;
    public final ConstraintLayout rootView;
    public final AppToolbar toolbar;
    public final ScrollView scrollView;
    public final AffiliateAmountView earnedAmountView;
    public final AffiliateAmountView waitingAmountView;
    public final View verticalSpace;
    public final TextView informationTitle;
    public final TextView informationSubtitle;
    public final PrimingRationaleView contactsRationaleView;
    public final FrameLayout fragmentContainer;

    /**
     * View.findViewById also checks the root itself and returns null for a missing id, so a field
     * stays null when the layout lacks that id.
     */
    private ActivityAffiliateBinding(CoordinatorLayout root) {
        this.root = root;
        this.rootView = root.findViewById(R.id.rootView);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.earnedAmountView = root.findViewById(R.id.earnedAmountView);
        this.waitingAmountView = root.findViewById(R.id.waitingAmountView);
        this.verticalSpace = root.findViewById(R.id.verticalSpace);
        this.informationTitle = root.findViewById(R.id.informationTitle);
        this.informationSubtitle = root.findViewById(R.id.informationSubtitle);
        this.contactsRationaleView = root.findViewById(R.id.contactsRationaleView);
        this.fragmentContainer = root.findViewById(R.id.fragmentContainer);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The cast throws ClassCastException when the inflated root is not a CoordinatorLayout.
     */
    public static ActivityAffiliateBinding bind(View rootView) {
        return new ActivityAffiliateBinding((CoordinatorLayout) rootView);
    }
}
