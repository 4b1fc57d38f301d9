package com.dalvenix.features.topup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBankMoreInformationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * Both arguments are TextView, so swapping message and title still compiles and puts each text
   * in the other's place.
   */
  public DialogBankMoreInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
