/*
 * Binds the e-mail code screen: a ScrollView root holding a content layout, an info label, a code
 * input and a resend button. The one-argument inflate delegates with no parent and no attach. The
 * three-argument inflate inflates unattached, adds the root to parent when asked and then calls
 * bind. bind casts the root and looks up the four children by id without checking the results.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.recoveraccount.R;

/** Views of fragment_verify_email_code. */
public final class FragmentVerifyEmailCodeBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button resendButton;

  public FragmentVerifyEmailCodeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contentLayout, @NonNull TextView infoLabel, @NonNull EditText codeInput, @NonNull Button resendButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.infoLabel = infoLabel;
    this.codeInput = codeInput;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root element's layout attributes, since there
    // is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_email_code, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailCodeBinding bind(@NonNull View rootView) {
    return new FragmentVerifyEmailCodeBinding((ScrollView) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.contentLayout),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.infoLabel),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.codeInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.resendButton));
  }
}
