/*
 * Stores the root and seven child views of the city zones dropdown exactly as they are passed to
 * the constructor. Among them are a CityZonesView and a CircleImageView from other packages.
 * getRoot returns the root as a plain View.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.services.parking.pay.CityZonesView;
import com.dalvenix.libraries.core.ui.CircleImageView;

/** Views of view_city_zones_dropdown, which CityZonesDropdownView inflates into itself and binds by hand. */
public final class ViewCityZonesDropdownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CityZonesView cityZonesView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView text;

  /**
   * No lookup happens here, so each argument must be the view that matches its parameter. content
   * and header share a type, as do label and text, so a swap would still compile.
   */
  public ViewCityZonesDropdownBinding(@NonNull View rootView, @NonNull ConstraintLayout content,
      @NonNull CityZonesView cityZonesView, @NonNull TextView label, @NonNull ConstraintLayout header,
      @NonNull ImageView icon, @NonNull CircleImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.cityZonesView = cityZonesView;
    this.label = label;
    this.header = header;
    this.icon = icon;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
