/*
 * Gives access to a country image and a country name shown under a root view. inflate adds the
 * layout's views straight into the given parent and binds the parent itself as the root. bind can
 * also be called on any view that already contains those ids.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.libraries.core.ui.CircleImageView;

/**
 * The views of R.layout.view_profile_verification_document_country that the code reads, found by id.
 */
public final class ViewProfileVerificationDocumentCountryBinding implements ViewBinding {
  public final View root;

  public final CircleImageView countryImage;

  public final TextView countryName;

  public ViewProfileVerificationDocumentCountryBinding(View root, CircleImageView countryImage, TextView countryName) {
    this.root = root;
    this.countryImage = countryImage;
    this.countryName = countryName;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationDocumentCountryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the inflated views to a non-null parent. The parent then
    // holds countryImage and countryName, and it is the view that bind searches.
    inflater.inflate(R.layout.view_profile_verification_document_country, parent);
    return bind(parent);
  }

  public static ViewProfileVerificationDocumentCountryBinding bind(View rootView) {
    return new ViewProfileVerificationDocumentCountryBinding(rootView,
        ViewBindings.<CircleImageView>findChildViewById(rootView, R.id.countryImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.countryName));
  }
}
