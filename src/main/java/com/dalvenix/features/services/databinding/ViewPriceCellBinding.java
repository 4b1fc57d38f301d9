/*
 * Binds the view_price_cell layout: a LinearLayout root with a label TextView and a price
 * TextView. Three inflate overloads differ only in parent and attachment, and all of them reach
 * bind, which finds both text views under the root.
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

/** Views of view_price_cell. */
public final class ViewPriceCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView priceView;

  public ViewPriceCellBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull TextView priceView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPriceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPriceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root. Attaching through addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_price_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent, attached to it, as the view that calls it expects. */
  @NonNull
  public static ViewPriceCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewPriceCellBinding bind(@NonNull View rootView) {
    // Label is looked up before price, matching the constructor, and a missing id gives null.
    return new ViewPriceCellBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.labelView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.priceView));
  }
}
