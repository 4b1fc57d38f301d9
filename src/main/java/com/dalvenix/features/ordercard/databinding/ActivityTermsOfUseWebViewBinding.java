/*
 * Gives typed access to a terms-of-use screen made of a toolbar, a WebView and a button text under
 * a LinearLayout root; bind finds the three children by id in an already inflated tree and stores
 * them with the root.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.ordercard.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_terms_of_use_web_view. */
public final class ActivityTermsOfUseWebViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppToolbarDefault toolbar;

  public final WebView webview;

  public final TextView button;

  public ActivityTermsOfUseWebViewBinding(LinearLayout rootView, AppToolbarDefault toolbar, WebView webview, TextView button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
    this.button = button;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTermsOfUseWebViewBinding bind(View rootView) {
    // Ids are searched among the root's descendants, so the root view itself is never one of the
    // results.
    return new ActivityTermsOfUseWebViewBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<WebView>findChildViewById(rootView, R.id.webview),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.button));
  }
}
