/*
 * Wraps the views of a partner parameter row so they can be set without a lookup each time. Either
 * inflate overload ends in bind. bind takes the ConstraintLayout root and finds its name, detail
 * and label texts, the progress bar and the edit button by id. The resulting object only holds
 * these references and keeps no state of its own.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_partner_param. */
public final class ListItemPartnerParamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageButton editButton;

  /**
   * Takes views that were already found. Argument order must match the order in which bind looks
   * them up: three parameters share the TextView type, so a swap would still compile.
   */
  public ListItemPartnerParamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView, @NonNull TextView detailView, @NonNull TextView labelView, @NonNull ProgressBar loadingIndicator, @NonNull ImageButton editButton) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.labelView = labelView;
    this.loadingIndicator = loadingIndicator;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPartnerParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPartnerParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling parent.addView gives the same tree as attaching during
    // inflation. The difference is that the inflated layout itself, not the parent, is kept as the
    // root.
    View root = inflater.inflate(R.layout.list_item_partner_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPartnerParamBinding bind(@NonNull View rootView) {
    return new ListItemPartnerParamBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.nameView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.detailView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.labelView),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.loadingIndicator),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.editButton));
  }
}
