/*
 * Binds a map layout and exposes its location details view; the private constructor makes inflate
 * the only way to create one.
 */
package com.dalvenix.features.locations.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.locations.R;
import com.dalvenix.features.map.ui.locationdetails.MapLocationDetailsView;

public final class ViewMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MapLocationDetailsView locationDetails;

  /**
   * The details view is looked up once here, when the binding is built, and its result is not
   * checked.
   */
  private ViewMapBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.locationDetails = rootView.findViewById(R.id.locationDetails);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root is left detached, so the caller must attach it.
   */
  @NonNull
  public static ViewMapBinding inflate(@NonNull LayoutInflater inflater) {
    return new ViewMapBinding(inflater.inflate(R.layout.view_map, null, false));
  }
}
