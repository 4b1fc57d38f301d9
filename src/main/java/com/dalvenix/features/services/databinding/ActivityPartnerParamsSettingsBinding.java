/*
 * Inflates activity_partner_params_settings and keeps typed references to its LinearLayout root
 * and six descendants, so callers use fields instead of repeated findViewById calls. Both inflate
 * overloads end in bind, which looks each child up by id once. All fields are final and hold no
 * state beyond these references.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_partner_params_settings. */
public final class ActivityPartnerParamsSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind means the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView partnerParams;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button addItemButton;

  /**
   * Parameters arrive in the order bind looks the views up, so adding or reordering a view means
   * changing this signature and bind together.
   */
  public ActivityPartnerParamsSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull TextView subtitle, @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView partnerParams, @NonNull FrameLayout buttonFrame, @NonNull Button addItemButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.loadingIndicator = loadingIndicator;
    this.partnerParams = partnerParams;
    this.buttonFrame = buttonFrame;
    this.addItemButton = addItemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerParamsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerParamsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params, but the inflater
    // returns the layout's own root rather than the parent, which is the view bind needs to cast.
    View root = inflater.inflate(R.layout.activity_partner_params_settings, parent, false);
    if (attachToParent) {
      // An attachToParent of true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerParamsSettingsBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants and not the root itself, so the root is
    // passed through by a cast instead.
    return new ActivityPartnerParamsSettingsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitle),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.loadingIndicator),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.partnerParams),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addItemButton));
  }
}
