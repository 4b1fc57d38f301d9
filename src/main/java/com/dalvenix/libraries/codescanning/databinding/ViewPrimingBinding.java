/*
 * Binds a priming view made of a title, a subtitle, a permission button and a close icon. inflate
 * adds the layout into the given parent and then binds the parent itself, so getRoot returns that
 * parent. bind stops at the first child it cannot find and reports that child's resource name.
 */
package com.dalvenix.libraries.codescanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.codescanning.R;

public final class ViewPrimingBinding implements ViewBinding {
    public final View rootView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView permissionBtn;

    public final ImageView closeIv;

    private ViewPrimingBinding(final View rootView, final TextView titleView, final TextView subtitleView, final TextView permissionBtn, final ImageView closeIv) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.permissionBtn = permissionBtn;
        this.closeIv = closeIv;
    }

    /**
     * Takes an image and two subtitle views but keeps only the second subtitle; the image and the
     * first subtitle are dropped, and permissionBtn and closeIv stay null.
     */
    public ViewPrimingBinding(final View rootView, final ImageView imageView, final TextView titleView, final TextView subtitleView, final TextView subtitleView2) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView2;
        this.permissionBtn = null;
        this.closeIv = null;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The parent must be non-null because the layout is attached to it and the parent then becomes
     * the binding root.
     */
    public static ViewPrimingBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_priming, parent);
        return bind(parent);
    }

    public static ViewPrimingBinding bind(final View rootView) {
        int id;
        // The labeled block lets each failed lookup break out while id still names the view it
        // sought; for example, if titleView is found but subtitleView is not, id holds
        // R.id.subtitleView and the exception names it.
        missingId: {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.permissionBtn;
            TextView permissionBtn = ViewBindings.findChildViewById(rootView, id);
            if (permissionBtn == null) {
                break missingId;
            }
            id = R.id.closeIv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }
            return new ViewPrimingBinding(rootView, titleView, subtitleView, permissionBtn, closeIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
