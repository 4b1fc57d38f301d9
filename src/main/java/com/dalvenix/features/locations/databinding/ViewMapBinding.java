package com.dalvenix.features.locations.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewMapBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
