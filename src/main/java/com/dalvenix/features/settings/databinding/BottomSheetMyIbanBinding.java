/*
 * Wraps an already inflated my-IBAN sheet view. bind passes it to the private constructor, which
 * finds the close button and the three LabelValueView rows by id. getRoot returns that same view.
 */
package com.dalvenix.features.settings.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.settings.R;
import com.dalvenix.libraries.core.views.LabelValueView;

public final class BottomSheetMyIbanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LabelValueView lbvMyIbanBsAccountOwner;

  @NonNull
  public final LabelValueView lbvMyIbanBsIbanNumber;

  @NonNull
  public final LabelValueView lbvMyIbanBsBicOrSwiftCode;

  /**
   * Private, so bind is the only way to build one.
   */
  private BottomSheetMyIbanBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.lbvMyIbanBsAccountOwner = rootView.findViewById(R.id.lbvMyIbanBsAccountOwner);
    this.lbvMyIbanBsIbanNumber = rootView.findViewById(R.id.lbvMyIbanBsIbanNumber);
    this.lbvMyIbanBsBicOrSwiftCode = rootView.findViewById(R.id.lbvMyIbanBsBicOrSwiftCode);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMyIbanBinding bind(@NonNull View rootView) {
    return new BottomSheetMyIbanBinding(rootView);
  }
}
