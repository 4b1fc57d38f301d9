package com.dalvenix.features.topup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetTopUpCardVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Image comes before text, as in the fields. getRoot returns the LinearLayout given here.
   */
  public BottomSheetTopUpCardVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
