package com.dalvenix.features.recoveraccount.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View references for the recovery-type screen. rootLayout is what getRoot returns.
 */
public final class FragmentSelectRecoveryTypeBinding implements ViewBinding {
    
    public final ViewPager2 pager;
    
    public final ConstraintLayout rootLayout;
    
    public final RadioGroup typeGroup;

    /**
     * Parameters go root, radio group, pager. Callers must match this order, not the field
     * declaration order.
     */
    public FragmentSelectRecoveryTypeBinding(final ConstraintLayout rootLayout, final RadioGroup typeGroup,
            final ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.typeGroup = typeGroup;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
