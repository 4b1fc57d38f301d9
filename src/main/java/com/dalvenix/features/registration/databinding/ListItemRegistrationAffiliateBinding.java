/*
 * Holds typed references to one row of the affiliate list: a LinearLayout root with three text
 * views. inflate creates the row and hands it to bind, which resolves each child by id in the same
 * order as the constructor's parameters.
 */
package com.dalvenix.features.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.registration.R;

/** Views of list_item_registration_affiliate. */
public final class ListItemRegistrationAffiliateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initialText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  public ListItemRegistrationAffiliateBinding(@NonNull LinearLayout rootView, @NonNull TextView initialText, @NonNull TextView titleTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.initialText = initialText;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRegistrationAffiliateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRegistrationAffiliateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps root as the row itself, so bind gets the LinearLayout; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_registration_affiliate, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRegistrationAffiliateBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException. The three TextView
    // lookups share one type, so their order must match the constructor's, or the text views are
    // bound to the wrong fields without a compile error.
    return new ListItemRegistrationAffiliateBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.initialText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitleTextView));
  }
}
