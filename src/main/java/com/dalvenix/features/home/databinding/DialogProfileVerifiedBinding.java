package com.dalvenix.features.home.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogProfileVerifiedBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw null;
  }
}
