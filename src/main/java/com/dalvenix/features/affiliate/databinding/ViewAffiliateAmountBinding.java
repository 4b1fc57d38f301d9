/*
 * Binds two text views that a merge layout places directly inside a parent the caller supplies.
 * inflate adds the merged children to that parent and then treats the parent itself as the root,
 * so rootView is a container the caller already owns.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;

public final class ViewAffiliateAmountBinding implements ViewBinding {
    public final View rootView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public ViewAffiliateAmountBinding(View rootView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is a merge, so its views are added straight to parent, which becomes the root.
     */
    public static ViewAffiliateAmountBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A non-null parent makes this two-argument inflate attach the merged views; a merge
        // layout cannot be inflated without a parent.
        inflater.inflate(R.layout.view_affiliate_amount, parent);
        // The ids are searched across the whole parent, because the merged views have no container
        // of their own.
        return new ViewAffiliateAmountBinding(parent, parent.findViewById(R.id.firstTextView),
                parent.findViewById(R.id.secondTextView));
    }
}
