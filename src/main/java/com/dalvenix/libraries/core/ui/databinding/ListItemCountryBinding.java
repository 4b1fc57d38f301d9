/*
 * Wraps one row of a country list: a LinearLayout root holding title and subtitle texts, a
 * circular flag image and a dial-code text. The three-argument inflate delegates to the
 * two-argument one. That method inflates the row unattached, resolves the three required children
 * by ID and throws, naming the resource, if any is missing. The constructor then fetches the
 * dial-code view from the root on its own, outside those checks.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.libraries.core.ui.CircleImageView;
import com.dalvenix.libraries.core.ui.R;

public final class ListItemCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView flagImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /** The calling code column of the phone country picker; hidden unless a list shows it. */
  @NonNull
  public final TextView dialCode;

  /**
   * Takes the title before the subtitle, which differs from the field order, and finds dialCode
   * from rootView here instead of receiving it.
   */
  public ListItemCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CircleImageView flagImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.flagImage = flagImage;
    this.subtitleText = subtitleText;
    this.dialCode = rootView.findViewById(R.id.dial_code);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached first, so the attach step below adds the root only
    // once; with attachToParent true, parent must be non-null.
    ListItemCountryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the returned view is the layout root itself, which the final cast
    // requires to be a LinearLayout.
    View root = inflater.inflate(2131558679, parent, false);
    TextView titleText = ViewBindings.findChildViewById(root, 2131362303);
    // Fails fast, and getResourceName turns the numeric ID into a readable name for the exception
    // message; the two checks below follow the same pattern.
    if (titleText == null) {
      String resName;
      resName = root.getResources().getResourceName(2131362303);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    };
    CircleImageView flagImage = ViewBindings.findChildViewById(root, 2131362526);
    if (flagImage == null) {
      String resName;
      resName = root.getResources().getResourceName(2131362526);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    };
    TextView subtitleText = ViewBindings.findChildViewById(root, 2131362825);
    if (subtitleText == null) {
      String resName;
      resName = root.getResources().getResourceName(2131362825);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    };
    return new ListItemCountryBinding((LinearLayout) root, titleText, subtitleText, flagImage);
  }

}
