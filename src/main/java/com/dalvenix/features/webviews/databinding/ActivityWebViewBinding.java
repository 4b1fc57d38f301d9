/*
 * Binds the web-view screen's toolbar, container, bottom frame and button to a LinearLayout root.
 * bind finds each child by id and either returns a binding holding all four or throws with the
 * name of the first id it could not find.
 */
package com.dalvenix.features.webviews.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.webviews.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;

public final class ActivityWebViewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppToolbar toolbar;

    public final LinearLayout webviewContainer;

    public final FrameLayout bottomFrame;

    public final Button bottomButton;

    private ActivityWebViewBinding(final LinearLayout rootView, final AppToolbar toolbar, final LinearLayout webviewContainer, final FrameLayout bottomFrame, final Button bottomButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webviewContainer = webviewContainer;
        this.bottomFrame = bottomFrame;
        this.bottomButton = bottomButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding bind(final View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Views are checked in order toolbar, webviewContainer, bottomFrame, bottomButton; e.g.
        // with webviewContainer absent, the block breaks with id set to R.id.webviewContainer and
        // bottomFrame is never looked up.
        missingId: {
            id = R.id.toolbar;
            AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.webviewContainer;
            LinearLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }
            id = R.id.bottomFrame;
            FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }
            id = R.id.bottomButton;
            Button bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all four views are found; a root of
            // another class throws ClassCastException here.
            return new ActivityWebViewBinding((LinearLayout) rootView, toolbar, webviewContainer, bottomFrame, bottomButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
