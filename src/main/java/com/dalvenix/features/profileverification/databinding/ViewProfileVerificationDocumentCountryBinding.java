package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.CircleImageView;

/**
 * Binding with a plain View root, a circular country image and a country name text view.
 */
public final class ViewProfileVerificationDocumentCountryBinding implements ViewBinding {
  public final View rootView;

  public final CircleImageView countryImage;

  public final TextView countryName;

  public ViewProfileVerificationDocumentCountryBinding(View rootView,
      CircleImageView countryImage, TextView countryName) {
    this.rootView = rootView;
    this.countryImage = countryImage;
    this.countryName = countryName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
