/*
 * Gives typed access to the verification intro screen under a LinearLayout root: a scroll view,
 * the title text, the pepCheckBox, a bottom frame, and the start-verification and skip buttons.
 * bind casts the root, finds the six children by id and passes them to the public constructor,
 * which stores them unchanged.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;

/**
 * The views of R.layout.fragment_profile_verification_intro that the code reads, found by id.
 */
public final class FragmentProfileVerificationIntroBinding implements ViewBinding {
  public final LinearLayout root;

  public final ScrollView scrollView;

  public final TextView titleText;

  public final CheckBoxView pepCheckBox;

  public final FrameLayout bottomFrame;

  public final Button startVerifyButton;

  public final Button skipButton;

  /**
   * Public, so the binding can also be built from views already in hand, with no id lookup.
   */
  public FragmentProfileVerificationIntroBinding(LinearLayout root, ScrollView scrollView, TextView titleText, CheckBoxView pepCheckBox, FrameLayout bottomFrame, Button startVerifyButton, Button skipButton) {
    this.root = root;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.pepCheckBox = pepCheckBox;
    this.bottomFrame = bottomFrame;
    this.startVerifyButton = startVerifyButton;
    this.skipButton = skipButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationIntroBinding bind(View rootView) {
    // The root cast runs before the child lookups, so a root that is not a LinearLayout throws
    // ClassCastException first.
    return new FragmentProfileVerificationIntroBinding((LinearLayout) rootView,
        ViewBindings.<ScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText),
        ViewBindings.<CheckBoxView>findChildViewById(rootView, R.id.pepCheckBox),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.startVerifyButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.skipButton));
  }
}
