/*
 * Binds the Binance terms layout: a LinearLayout root with a toolbar, an agreement CheckBoxView
 * and a confirm button. inflate passes the inflated root to bind, which finds the three children
 * by id.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_binance_terms. */
public final class ActivityBinanceTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final CheckBoxView checkboxAgree;

  @NonNull
  public final Button confirmButton;

  /**
   * Stores the views as given, without any lookup.
   */
  public ActivityBinanceTermsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull CheckBoxView checkboxAgree, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.checkboxAgree = checkboxAgree;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinanceTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinanceTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated layout rather than the parent; attaching, if asked for,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_binance_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinanceTermsBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root, and the arguments follow the constructor's order:
    // toolbar, checkbox, button.
    return new ActivityBinanceTermsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<CheckBoxView>findChildViewById(rootView, R.id.checkboxAgree),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
