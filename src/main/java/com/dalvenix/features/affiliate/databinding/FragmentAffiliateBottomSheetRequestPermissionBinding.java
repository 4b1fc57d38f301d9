package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the sheet's layout and its text view. Both are final and set only here, with no null
 * check.
 */
public final class FragmentAffiliateBottomSheetRequestPermissionBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView;

    public FragmentAffiliateBottomSheetRequestPermissionBinding(LinearLayout rootLayout, TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    /**
     * Returns the layout given to the constructor, so the root never changes afterwards.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
