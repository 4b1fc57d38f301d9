/*
 * Gives typed access to the profile screen's views from an existing root passed to bind; there is
 * no inflate here. The constructor looks up each view with findViewById. The phone section is a
 * nested holder that does its own lookups inside the view with id personalDetailsPhone, so its
 * three views are found only within that container.
 */
package com.dalvenix.features.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.profile.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.ui.scrollview.DalvenixScrollView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  @NonNull
  public final DalvenixScrollView scrollView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextInputView emailInput;

  @NonNull
  public final PersonalDetailsPhone personalDetailsPhone;

  @NonNull
  public final View buttonFrame;

  @NonNull
  public final Button saveChangesButton;

  private ActivityProfileBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById's result is cast to each field's type on assignment, so a view of another class
    // under that id throws ClassCastException.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.nameText = rootView.findViewById(R.id.nameText);
    this.emailInput = rootView.findViewById(R.id.emailInput);
    // If no view has the id personalDetailsPhone, findViewById returns null, and the nested
    // constructor throws NullPointerException when it searches that null view.
    this.personalDetailsPhone = new PersonalDetailsPhone(rootView.findViewById(R.id.personalDetailsPhone));
    this.buttonFrame = rootView.findViewById(R.id.buttonFrame);
    this.saveChangesButton = rootView.findViewById(R.id.saveChangesButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    return new ActivityProfileBinding(rootView);
  }

  /** The phone number, what changing it takes, and the deactivate button. */
  public static final class PersonalDetailsPhone {
    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView phoneInfoContent;

    @NonNull
    public final Button deactivatePhoneNumberButton;

    PersonalDetailsPhone(@NonNull View rootView) {
      this.phoneNumberText = rootView.findViewById(R.id.phoneNumberText);
      this.phoneInfoContent = rootView.findViewById(R.id.phoneInfoContent);
      this.deactivatePhoneNumberButton = rootView.findViewById(R.id.deactivatePhoneNumberButton);
    }
  }
}
