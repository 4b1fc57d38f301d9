/*
 * Declares a ViewBinding implementation with no fields and no bind or inflate factory.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewParkingOpenSettingsBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }

}
