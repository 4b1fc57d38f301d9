/*
 * Inflates and binds a first-state layout whose LinearLayout root holds a text view and a dismiss
 * button. inflate builds the tree and finds the text view; the constructor finds the button
 * itself.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.aircashpay.R;

public final class ViewDalvenixPayFirstStateBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView;
    public final Button dismissFirstStateButton;

    public ViewDalvenixPayFirstStateBinding(LinearLayout rootLayout, TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        // Only the button is found here, so a caller of the public constructor passes just the
        // root and the text view.
        this.dismissFirstStateButton = rootLayout.findViewById(R.id.dismissFirstStateButton);
    }

    public static ViewDalvenixPayFirstStateBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent layout params, so the caller
        // must add it to a container; a root other than LinearLayout makes the cast throw.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_dalvenix_pay_first_state, null, false);
        return new ViewDalvenixPayFirstStateBinding(root, root.findViewById(R.id.textView));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

}
