/*
 * Binds the invite dialog layout, whose root is a LinearLayout. Only bind is offered, so the
 * dialog's view must be inflated elsewhere first.
 */
package com.dalvenix.features.sendmoney.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.sendmoney.R;

/** Views of dialog_invite_user: the number to invite and the two buttons. */
public final class DialogInviteUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Assigns the four views as given, with no lookup of its own.
   */
  public DialogInviteUserBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneNumber,
      @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteUserBinding bind(@NonNull View rootView) {
    // Plain findViewById, unlike ViewBindings.findChildViewById, searches the root as well as its
    // descendants; the root must be a LinearLayout or the cast throws ClassCastException.
    return new DialogInviteUserBinding((LinearLayout) rootView, rootView.findViewById(R.id.phoneNumber),
        rootView.findViewById(R.id.cancelButton), rootView.findViewById(R.id.confirmButton));
  }
}
