/*
 * Binds the deposit screen. inflate builds activity_deposit_partner and passes its root to bind,
 * which fetches the toolbar, logo image, money input and deposit button by id into final fields.
 * getRoot returns the LinearLayout root that the lookups started from.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of activity_deposit_partner. */
public final class ActivityDepositPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final ImageView imgPartnerLogo;

  @NonNull
  public final MoneyInputView moneyInputView;

  @NonNull
  public final Button depositButton;

  public ActivityDepositPartnerBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull ImageView imgPartnerLogo, @NonNull MoneyInputView moneyInputView, @NonNull Button depositButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imgPartnerLogo = imgPartnerLogo;
    this.moneyInputView = moneyInputView;
    this.depositButton = depositButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the new tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed to false and adding the root by hand gives both cases one path,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_deposit_partner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositPartnerBinding bind(@NonNull View rootView) {
    // Each lookup returns the first match found under the root's children, in the order the
    // constructor declares its parameters.
    return new ActivityDepositPartnerBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imgPartnerLogo),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.moneyInputView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.depositButton));
  }
}
