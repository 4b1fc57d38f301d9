package com.dalvenix.libraries.ordercard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewOrderStatusDeliveryInProgressBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw null;
  }
}
