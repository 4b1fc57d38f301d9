/*
 * Defines a ViewBinding type holding no views and offering no bind or inflate method.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogFailureBonPartnerBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw new NullPointerException();
  }

}
