/*
 * Binds a record-finished layout: one TextView and two Buttons, a confirm button and a
 * record-again button, all found under the root by their R.id values.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_video_verification_record_finished that the code reads, found by id.
 */
public final class ViewProfileVerificationVideoVerificationRecordFinishedBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts any root type without a cast, unlike the bindings with
   * a LinearLayout root.
   */
  public final View root;

  public final TextView textView;

  public final Button confirmButton;

  public final Button recordAgainButton;

  public ViewProfileVerificationVideoVerificationRecordFinishedBinding(View root, TextView textView, Button confirmButton, Button recordAgainButton) {
    this.root = root;
    this.textView = textView;
    this.confirmButton = confirmButton;
    this.recordAgainButton = recordAgainButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationVideoVerificationRecordFinishedBinding bind(View rootView) {
    // confirmButton and recordAgainButton share a type, so their order here must match the
    // constructor. A missing id leaves that field null.
    return new ViewProfileVerificationVideoVerificationRecordFinishedBinding(rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.recordAgainButton));
  }
}
