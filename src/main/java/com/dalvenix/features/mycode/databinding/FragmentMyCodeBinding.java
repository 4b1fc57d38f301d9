/*
 * Holds typed references to the my-code screen's views: a LinearLayout root with an image, a URL
 * text and a PDF download text. The only way in is bind, which takes a view tree already inflated
 * elsewhere, looks the three children up by id in turn, and either returns a binding whose fields
 * point at them or throws naming the first id it could not find.
 */
package com.dalvenix.features.mycode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.mycode.R;

public final class FragmentMyCodeBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView myCodeImageView;

    public final TextView myCodeUrl;

    public final TextView downloadPdfCode;

    private FragmentMyCodeBinding(final LinearLayout rootView, final ImageView myCodeImageView, final TextView myCodeUrl, final TextView downloadPdfCode) {
        this.rootView = rootView;
        this.myCodeImageView = myCodeImageView;
        this.myCodeUrl = myCodeUrl;
        this.downloadPdfCode = downloadPdfCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyCodeBinding bind(final View rootView) {
        // Set just before each lookup, so when a lookup returns null it still holds the id that
        // failed and the error below can name it.
        int id;
        // A break from this block skips the return; the code after the block only runs when a
        // required view is missing.
        missingId: {
            id = R.id.myCodeImageView;
            ImageView myCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (myCodeImageView == null) {
                break missingId;
            }
            id = R.id.myCodeUrl;
            TextView myCodeUrl = ViewBindings.findChildViewById(rootView, id);
            if (myCodeUrl == null) {
                break missingId;
            }
            id = R.id.downloadPdfCode;
            TextView downloadPdfCode = ViewBindings.findChildViewById(rootView, id);
            if (downloadPdfCode == null) {
                break missingId;
            }
            return new FragmentMyCodeBinding((LinearLayout) rootView, myCodeImageView, myCodeUrl, downloadPdfCode);
        }
        // getResourceName gives the package:type/entry form, so with no URL view the message ends
        // in id/myCodeUrl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
