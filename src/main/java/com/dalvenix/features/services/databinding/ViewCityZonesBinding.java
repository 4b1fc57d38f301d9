/*
 * Binds an existing view tree holding two Guideline children found by raw ids, and throws as soon
 * as one is missing.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCityZonesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  public ViewCityZonesBinding(@NonNull View rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityZonesBinding bind(@NonNull View rootView) {
    // id is set only just before each break, so it always holds the id whose lookup failed.
    int id;
    missingId: {
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, 2131362679);
      if (startGuideline == null) {
        id = 2131362679;
        break missingId;
      }

      // The second lookup runs only after the first succeeds, so when both are missing the message
      // names the first id.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, 2131363046);
      if (endGuideline == null) {
        id = 2131363046;
        break missingId;
      }

      return new ViewCityZonesBinding(rootView, startGuideline, endGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
