/*
 * Binds the full-screen barcode dialog's views. bind looks up the barcode and logo images and
 * passes them in, while the constructor finds the close button itself under rootView. Because of
 * that split, code that calls the constructor directly still gets closeButton resolved from the
 * root it supplies.
 */
package com.dalvenix.libraries.barcode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.barcode.R;

public final class DialogFullScreenBarcodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView closeButton;

  public DialogFullScreenBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barcodeImage, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.logoImage = logoImage;
    // Uses the constructor's rootView parameter, so this lookup runs each time a binding is
    // created.
    this.closeButton = rootView.findViewById(R.id.closeButton);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBarcodeBinding bind(@NonNull View rootView) {
    return new DialogFullScreenBarcodeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.barcodeImage), rootView.findViewById(R.id.logoImage));
  }
}
