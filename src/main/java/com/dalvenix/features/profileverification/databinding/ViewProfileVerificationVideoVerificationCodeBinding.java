/*
 * Binds the verification code layout by finding its code text, two LinearLayout sections, the
 * resend Button and a ProgressBar under a root that is not cast. Callers inflate the layout and
 * pass its root to bind, and getRoot returns that same view. No visibility or other state is set
 * here; the fields are only references.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_video_verification_code that the code reads, found by id.
 */
public final class ViewProfileVerificationVideoVerificationCodeBinding implements ViewBinding {
  public final View root;

  public final TextView codeText;

  public final LinearLayout startContent;

  /**
   * Declared as Button, so code that reads it gets Button methods without a cast.
   */
  public final Button resendView;

  public final LinearLayout counterContent;

  public final ProgressBar progressBar;

  public ViewProfileVerificationVideoVerificationCodeBinding(View root, TextView codeText, LinearLayout startContent, Button resendView, LinearLayout counterContent, ProgressBar progressBar) {
    this.root = root;
    this.codeText = codeText;
    this.startContent = startContent;
    this.resendView = resendView;
    this.counterContent = counterContent;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationVideoVerificationCodeBinding bind(View rootView) {
    // A missing id gives a null field, and the other lookups still run and are stored.
    return new ViewProfileVerificationVideoVerificationCodeBinding(rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.codeText),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.startContent),
        ViewBindings.<Button>findChildViewById(rootView, R.id.resendView),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.counterContent),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar));
  }
}
