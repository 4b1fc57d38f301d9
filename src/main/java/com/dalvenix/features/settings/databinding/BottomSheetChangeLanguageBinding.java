/*
 * Holds direct references to the root, close button and list of one inflated layout, so callers
 * reach those views without repeated lookups.
 */
package com.dalvenix.features.settings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.settings.R;

public final class BottomSheetChangeLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The public constructor lets a caller build the binding from views it already has, without
   * going through bind.
   */
  public BottomSheetChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChangeLanguageBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; both children are
    // found by id beneath it.
    return new BottomSheetChangeLanguageBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.recyclerView));
  }
}
