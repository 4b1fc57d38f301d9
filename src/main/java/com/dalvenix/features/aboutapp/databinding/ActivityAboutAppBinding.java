/*
 * Holds the toolbar and four text views of the about-app layout, found under a LinearLayout root
 * that getRoot returns. bind builds the binding from an already inflated view, and the public
 * constructor also accepts the views directly.
 */
package com.dalvenix.features.aboutapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.features.aboutapp.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/** Views of activity_about_app. */
public final class ActivityAboutAppBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppToolbarModal toolbar;

  public final TextView applicationIdTextView;

  public final TextView deviceIdTextView;

  public final TextView versionNameTextView;

  public final TextView endpointUrlTextView;

  public ActivityAboutAppBinding(LinearLayout rootView, AppToolbarModal toolbar,
      TextView applicationIdTextView, TextView deviceIdTextView, TextView versionNameTextView,
      TextView endpointUrlTextView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.applicationIdTextView = applicationIdTextView;
    this.deviceIdTextView = deviceIdTextView;
    this.versionNameTextView = versionNameTextView;
    this.endpointUrlTextView = endpointUrlTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException. Each child is looked
   * up by id beneath the root with ViewBindings.findChildViewById, which yields null for an id it
   * does not find, and bind passes each result straight to the constructor.
   */
  public static ActivityAboutAppBinding bind(View rootView) {
    return new ActivityAboutAppBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.applicationIdTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.deviceIdTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.versionNameTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.endpointUrlTextView));
  }
}
