package com.dalvenix.features.recoveraccount.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.input.TextInputView;

/**
 * View references for the email entry screen. rootLayout is what getRoot returns.
 */
public final class FragmentEnterEmailBinding implements ViewBinding {
    
    public final TextInputView emailInput;
    
    public final ConstraintLayout rootLayout;

    /**
     * Parameters go root first, then the input, which differs from the field declaration order.
     */
    public FragmentEnterEmailBinding(final ConstraintLayout rootLayout, final TextInputView emailInput) {
        this.rootLayout = rootLayout;
        this.emailInput = emailInput;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
