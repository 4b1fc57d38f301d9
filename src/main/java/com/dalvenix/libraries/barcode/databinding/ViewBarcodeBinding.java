/*
 * Binds a barcode view to its image and text children. bind looks both up under the root, which
 * may be any View, and the constructor stores them.
 */
package com.dalvenix.libraries.barcode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.barcode.R;

public final class ViewBarcodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView barcodeText;

  /**
   * The constructor takes barcodeText before barcodeImage, the reverse of field order, and bind
   * passes them in that order.
   */
  public ViewBarcodeBinding(@NonNull View rootView, @NonNull TextView barcodeText,
      @NonNull ImageView barcodeImage) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.barcodeText = barcodeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarcodeBinding bind(@NonNull View rootView) {
    return new ViewBarcodeBinding(rootView, rootView.findViewById(R.id.barcodeText),
        rootView.findViewById(R.id.barcodeImage));
  }
}
