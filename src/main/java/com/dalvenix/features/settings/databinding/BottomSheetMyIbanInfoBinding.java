/*
 * Wraps an already inflated IBAN info sheet view. bind hands it to the private constructor, which
 * finds the close button, subtitle and description by id. getRoot returns the same view.
 */
package com.dalvenix.features.settings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.settings.R;

public final class BottomSheetMyIbanInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvMyIbanInfoSubtitle;

  @NonNull
  public final TextView tvMyIbanInfoDescription;

  private BottomSheetMyIbanInfoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.tvMyIbanInfoSubtitle = rootView.findViewById(R.id.tvMyIbanInfoSubtitle);
    this.tvMyIbanInfoDescription = rootView.findViewById(R.id.tvMyIbanInfoDescription);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMyIbanInfoBinding bind(@NonNull View rootView) {
    return new BottomSheetMyIbanInfoBinding(rootView);
  }
}
