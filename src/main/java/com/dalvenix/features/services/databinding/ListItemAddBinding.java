/*
 * Inflates a layout under a ConstraintLayout root and binds its ImageView and TextView, throwing
 * when either is missing. There is no attach flag and no separate bind, so the root is never added
 * to parent.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  public ListItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout params for the new root. Passing false keeps the root detached,
    // so the caller decides where it goes.
    View root = inflater.inflate(2131558670, parent, false);
    int id;
    // A null lookup breaks out with id still set to the id just tried, so the thrown message names
    // that view.
    missingId: {
      id = 2131362597;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362667;
      TextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      return new ListItemAddBinding((ConstraintLayout) root, iconView, labelView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
