/*
 * Binds the map location details, whose inflated views are added straight into a caller's
 * ViewGroup instead of under a root of their own. The only way to get an instance is inflate,
 * which attaches the views and then lets the private constructor look each one up from that
 * parent.
 */
package com.dalvenix.features.locations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.locations.R;

public final class ViewMapLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView partnerNameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView workingHoursText;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final View navigateButton;

  private ViewMapLocationDetailsBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    // findViewById searches parent and all its descendants and returns the first match. If parent
    // already holds a view with one of these ids, or inflate runs twice on it, the field points at
    // the earlier view.
    this.partnerNameText = rootView.findViewById(R.id.partnerNameText);
    this.addressText = rootView.findViewById(R.id.addressText);
    this.workingHoursText = rootView.findViewById(R.id.workingHoursText);
    this.optionsText = rootView.findViewById(R.id.optionsText);
    this.navigateButton = rootView.findViewById(R.id.navigateButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the details' views into [parent] (the layout is a merge), which becomes the root. */
  @NonNull
  public static ViewMapLocationDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, this two-argument inflate attaches the views to parent. Its return
    // value, parent itself, is not needed.
    inflater.inflate(R.layout.view_map_location_details, parent);
    return new ViewMapLocationDetailsBinding(parent);
  }
}
