package com.dalvenix.libraries.barcode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFullScreenBarcodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView logoImage;

  /**
   * barcodeImage and logoImage are both ImageViews. Swapping these arguments still compiles but
   * shows each image in the other's place.
   */
  public DialogFullScreenBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barcodeImage, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
