/*
 * Holds a root view and a favorite icon ImageView, which is also exposed as image, so both fields
 * refer to one ImageView object.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFavoriteButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * Same object as favoriteIcon, so a change made through either name affects the same view.
   */
  @NonNull
  public final ImageView image;

  public ViewFavoriteButtonBinding(@NonNull View rootView, @NonNull ImageView favoriteIcon,
      @NonNull LinearLayout favoriteButton) {
    this.rootView = rootView;
    this.favoriteIcon = favoriteIcon;
    this.image = favoriteIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
