/*
 * Gives the video verification intro screen typed access to its views. bind takes a root that is
 * already inflated, casts it to LinearLayout and looks up five child views by id, once each. The
 * constructor only stores what it is given, and getRoot returns that same root. Nothing here
 * inflates the layout, so callers inflate it first and then call bind.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;
import com.dalvenix.libraries.hint.HintBulletView;

/**
 * The views of R.layout.fragment_profile_verification_video_verification_intro that the code reads, found by id.
 */
public final class FragmentProfileVerificationVideoVerificationIntroBinding implements ViewBinding {
  public final LinearLayout root;

  public final ScrollView scrollView;

  public final HintBulletView hintBullet;

  public final CheckBoxView termsCheckBox;

  public final FrameLayout bottomFrame;

  public final Button continueButton;

  public FragmentProfileVerificationVideoVerificationIntroBinding(LinearLayout root, ScrollView scrollView, HintBulletView hintBullet, CheckBoxView termsCheckBox, FrameLayout bottomFrame, Button continueButton) {
    this.root = root;
    this.scrollView = scrollView;
    this.hintBullet = hintBullet;
    this.termsCheckBox = termsCheckBox;
    this.bottomFrame = bottomFrame;
    this.continueButton = continueButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationVideoVerificationIntroBinding bind(View rootView) {
    // ViewBindings.findChildViewById searches the root's children, not the root itself, and
    // returns null for an id it cannot find; the constructor stores that null as it is. The cast
    // throws ClassCastException if the root is not a LinearLayout.
    return new FragmentProfileVerificationVideoVerificationIntroBinding((LinearLayout) rootView,
        ViewBindings.<ScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<HintBulletView>findChildViewById(rootView, R.id.hintBullet),
        ViewBindings.<CheckBoxView>findChildViewById(rootView, R.id.termsCheckBox),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.continueButton));
  }
}
