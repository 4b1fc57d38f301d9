/*
 * Holds direct references to the views of a layout whose root is a LinearLayout with a text view
 * and an allow-access view. bind casts the given root and finds the two children by id, and
 * getRoot returns that same root for the caller to show.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;

public final class FragmentAffiliateBottomSheetRequestPermissionBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView;
    public final View allowAccessButton;

    public FragmentAffiliateBottomSheetRequestPermissionBinding(LinearLayout rootLayout, TextView textView, View allowAccessButton) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.allowAccessButton = allowAccessButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FragmentAffiliateBottomSheetRequestPermissionBinding bind(View rootView) {
        // The cast throws ClassCastException unless rootView is a LinearLayout, and findViewById
        // leaves a field null when its id is absent.
        return new FragmentAffiliateBottomSheetRequestPermissionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textView), rootView.findViewById(R.id.allowAccessButton));
    }
}
