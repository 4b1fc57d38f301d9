/*
 * getRoot has no view to return: each call throws a NullPointerException through throw null.
 */
package com.dalvenix.libraries.locations.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLocationBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw null;
  }
}
