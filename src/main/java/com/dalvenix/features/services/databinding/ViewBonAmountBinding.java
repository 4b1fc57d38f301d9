/*
 * Binds the view_bon_amount layout: a LinearLayout root holding a label TextView and an amount
 * TextView. inflate turns the layout resource into views and passes the root to bind, which
 * resolves both text views by id.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of view_bon_amount. */
public final class ViewBonAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView amountView;

  public ViewBonAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull TextView amountView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.amountView = amountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the new root. The parent, if given, only
    // provides layout params until addView attaches it.
    View root = inflater.inflate(R.layout.view_bon_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonAmountBinding bind(@NonNull View rootView) {
    // Lookup order follows the constructor, label before amount. Each result is null when its id
    // is not under the root.
    return new ViewBonAmountBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.labelView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.amountView));
  }
}
