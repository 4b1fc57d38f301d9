/*
 * Wraps a card-secure dialog layout under a LinearLayout root: a title, a subtitle, and a primary
 * and a secondary button. The constructor is private, so bind is the only builder. It looks up the
 * four children under a root the caller has already inflated, and fails fast with the resource
 * name of the first one absent.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cardsecure.R;

public final class LayoutCardSecureDialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final Button btPrimaryAction;

    public final Button btSecondaryAction;

    private LayoutCardSecureDialogBinding(final LinearLayout rootView, final TextView tvTitle, final TextView tvSubtitle, final Button btPrimaryAction, final Button btSecondaryAction) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btPrimaryAction = btPrimaryAction;
        this.btSecondaryAction = btSecondaryAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCardSecureDialogBinding bind(final View rootView) {
        int id;
        // Each step sets id before its lookup, so the code after the block can name the view that
        // broke out. With btPrimaryAction missing, tvTitle and tvSubtitle are found, then the
        // break leaves id at R.id.btPrimaryAction.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.btPrimaryAction;
            Button btPrimaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btPrimaryAction == null) {
                break missingId;
            }
            id = R.id.btSecondaryAction;
            Button btSecondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btSecondaryAction == null) {
                break missingId;
            }
            return new LayoutCardSecureDialogBinding((LinearLayout) rootView, tvTitle, tvSubtitle, btPrimaryAction, btSecondaryAction);
        }
        // The thrown NullPointerException carries the full resource name rather than the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
