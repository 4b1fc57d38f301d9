/*
 * Binds the SMS code verification screen: a description, the code input, a timer label, a
 * send-again label and two further text labels. bind casts the root to LinearLayout and the
 * private constructor resolves all six views by ID, each in its own findViewById call over the
 * root's subtree; getRoot returns the cast root.
 */
package com.dalvenix.libraries.onboarding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.onboarding.R;

public final class FragmentVerifySmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final EditText codeInputView;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView sendAgainLabel;

  @NonNull
  public final TextView smsNotDeliveredLabel;

  @NonNull
  public final TextView usaAndCanadaUsersLabel;

  private FragmentVerifySmsCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    descriptionLabel = rootView.findViewById(R.id.descriptionLabel);
    codeInputView = rootView.findViewById(R.id.codeInputView);
    timerLabel = rootView.findViewById(R.id.timerLabel);
    sendAgainLabel = rootView.findViewById(R.id.sendAgainLabel);
    smsNotDeliveredLabel = rootView.findViewById(R.id.smsNotDeliveredLabel);
    usaAndCanadaUsersLabel = rootView.findViewById(R.id.usaAndCanadaUsersLabel);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifySmsCodeBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, so this binding fits only
    // a layout with that root type.
    return new FragmentVerifySmsCodeBinding((LinearLayout) rootView);
  }
}
