/*
 * Wraps the registration-intro layout. Its LinearLayout root holds a custom toolbar, a scroll view
 * with a terms TextView, and a bottom LinearLayout with create-account and explore buttons. The
 * fields are filled only through bind, whether bind is called by an inflate method or on a root
 * inflated elsewhere, and the constructor stores them without further work. The object keeps
 * strong references to every view, so holding it keeps the whole tree alive.
 */
package com.dalvenix.features.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_registration_intro. */
public final class ActivityRegistrationIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final Button exploreButton;

  public ActivityRegistrationIntroBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull ScrollView scrollView, @NonNull TextView termsText, @NonNull LinearLayout bottomFrame, @NonNull Button createAccountButton, @NonNull Button exploreButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.termsText = termsText;
    this.bottomFrame = bottomFrame;
    this.createAccountButton = createAccountButton;
    this.exploreButton = exploreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so the root and the fields always come
    // from one tree.
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's LayoutParams type apply to the root's
    // layout_ attributes. Whether the root is actually added is left to the attachToParent check
    // below.
    View root = inflater.inflate(R.layout.activity_registration_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationIntroBinding bind(@NonNull View rootView) {
    return new ActivityRegistrationIntroBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.termsText),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.createAccountButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.exploreButton));
  }
}
