/*
 * Declares a ViewBinding implementation that keeps no view references and has no bind or inflate
 * factory.
 */
package com.dalvenix.features.sendmoney.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogUserInvitedBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw new NullPointerException();
  }

}
