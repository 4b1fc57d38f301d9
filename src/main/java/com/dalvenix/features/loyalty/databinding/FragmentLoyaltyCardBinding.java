/*
 * Binds a loyalty card layout: a close button, a logo ImageView, a name TextView, a barcode
 * ImageView, a code TextView and a save button, all under a LinearLayout root. Every instance
 * comes from bind, either directly or through an inflate method, and keeps these references for as
 * long as it lives.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;

/** Views of fragment_loyalty_card. */
public final class FragmentLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView loyaltyCardName;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView cardCode;

  @NonNull
  public final Button saveButton;

  public FragmentLoyaltyCardBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull ImageView cardLogo, @NonNull TextView loyaltyCardName, @NonNull ImageView barcodeImage, @NonNull TextView cardCode, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cardLogo = cardLogo;
    this.loyaltyCardName = loyaltyCardName;
    this.barcodeImage = barcodeImage;
    this.cardCode = cardCode;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // For use where no container is known yet; the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent argument only shapes the root's LayoutParams. Whether the root ends up in
    // parent depends only on attachToParent.
    View root = inflater.inflate(R.layout.fragment_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding bind(@NonNull View rootView) {
    // closeButton and saveButton are both Buttons, so only their ids keep them apart. The lookups
    // follow the constructor's parameter order, which is how each result reaches the right field.
    return new FragmentLoyaltyCardBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.cardLogo),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.loyaltyCardName),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.barcodeImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cardCode),
        ViewBindings.<Button>findChildViewById(rootView, R.id.saveButton));
  }
}
