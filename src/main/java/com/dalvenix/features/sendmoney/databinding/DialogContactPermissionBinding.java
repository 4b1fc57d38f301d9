/*
 * Holds typed references to a dialog layout's views: a LinearLayout root with two TextViews and
 * two Buttons. bind looks up each child by id and passes it to the constructor, and getRoot hands
 * back the root.
 */
package com.dalvenix.features.sendmoney.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.sendmoney.R;

public final class DialogContactPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button openSettings;

  public DialogContactPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull Button closeButton,
      @NonNull Button openSettings) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.closeButton = closeButton;
    this.openSettings = openSettings;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactPermissionBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. View.findViewById also checks the root
    // itself and returns null for an id it does not find.
    return new DialogContactPermissionBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleView),
        rootView.findViewById(R.id.messageView), rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.openSettings));
  }
}
