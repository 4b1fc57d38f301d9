package com.dalvenix.features.sendmoney.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the contact permission dialog's title and message views. The LinearLayout root is what
 * getRoot returns.
 */
public final class DialogContactPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  public DialogContactPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
