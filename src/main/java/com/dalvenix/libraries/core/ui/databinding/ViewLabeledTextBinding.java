package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root view, an ImageFilterView and the label text. Every reference comes straight
 * from the constructor arguments.
 */
public final class ViewLabeledTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView labelText;

  public ViewLabeledTextBinding(@NonNull View rootView, @NonNull ImageFilterView imageView,
      @NonNull TextView labelText, @NonNull TextView root) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
