/*
 * Binds an existing view tree whose root is a LinearLayout holding an ImageView and a TextView,
 * and fails fast when either child is absent.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouponsInfoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  public CouponsInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsInfoViewBinding bind(@NonNull View rootView) {
    // id records which lookup is in progress, so that after a break the error message can name the
    // missing view's resource.
    int id;
    // Each null result leaves the labelled block early. Only a run with both children found
    // reaches the constructor.
    missingId: {
      id = 2131362609;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363294;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CouponsInfoViewBinding((LinearLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is turned into its resource name for the message. getResourceName itself throws if
    // the resources do not know the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
