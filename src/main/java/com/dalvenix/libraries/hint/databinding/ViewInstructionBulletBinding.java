/*
 * Holds a bullet view's root together with its container and text children, built by bind from a
 * view that is already inflated.
 */
package com.dalvenix.libraries.hint.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.hint.R;

public final class ViewInstructionBulletBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  public ViewInstructionBulletBinding(@NonNull View rootView,
      @NonNull LinearLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is stored without a cast. Both children are found by findViewById under it, with no
   * presence check at this point.
   */
  @NonNull
  public static ViewInstructionBulletBinding bind(@NonNull View rootView) {
    return new ViewInstructionBulletBinding(rootView, rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.text));
  }
}
