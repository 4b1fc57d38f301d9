/*
 * Builds or binds a layout with an image view and a text view under a LinearLayout root, and keeps
 * final references to all three. The one-argument inflate leads to the three-argument one, which
 * inflates and then calls bind, so every path ends in bind's id lookups.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_top_up_card_verification. */
public final class BottomSheetTopUpCardVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Stores the views as given; nothing is looked up or checked here.
   */
  private BottomSheetTopUpCardVerificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTopUpCardVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTopUpCardVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; the root is not yet
    // inside it.
    View root = inflater.inflate(R.layout.bottom_sheet_top_up_card_verification, parent, false);
    // Adding after inflation keeps the return value the layout root; a null parent with true here
    // throws NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetTopUpCardVerificationBinding bind(@NonNull View rootView) {
    return new BottomSheetTopUpCardVerificationBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
  }
}
