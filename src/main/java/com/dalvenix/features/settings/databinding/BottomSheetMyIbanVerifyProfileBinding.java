/*
 * Wraps an already inflated verify-profile sheet view. bind hands it to the private constructor,
 * which finds the close button, the warning card and the verify button by id. getRoot returns the
 * view that was passed in.
 */
package com.dalvenix.features.settings.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.settings.R;
import com.dalvenix.libraries.core.ui.WarningCardView;

public final class BottomSheetMyIbanVerifyProfileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WarningCardView warningCard;

  @NonNull
  public final Button verifyProfileButton;

  private BottomSheetMyIbanVerifyProfileBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.warningCard = rootView.findViewById(R.id.warningCard);
    this.verifyProfileButton = rootView.findViewById(R.id.verifyProfileButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMyIbanVerifyProfileBinding bind(@NonNull View rootView) {
    return new BottomSheetMyIbanVerifyProfileBinding(rootView);
  }
}
