/*
 * Gives the registration info screen typed access to its views under a ScrollView root: a
 * container, an e-mail TextInputView, a PhoneInputView and a warning TextView. Callers either pass
 * an inflated root to bind, or use inflate, which inflates detached, optionally adds the root to
 * parent and then binds. bind looks each child up once by id and stores whatever comes back, so an
 * id missing from the layout leaves its field null.
 */
package com.dalvenix.features.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.registration.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.phoneinput.PhoneInputView;

/** Views of fragment_info. */
public final class FragmentInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is ScrollView rather than View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputView email;

  @NonNull
  public final PhoneInputView phoneNumber;

  @NonNull
  public final TextView warning;

  public FragmentInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container, @NonNull TextInputView email, @NonNull PhoneInputView phoneNumber, @NonNull TextView warning) {
    this.rootView = rootView;
    this.container = container;
    this.email = email;
    this.phoneNumber = phoneNumber;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false here. Attaching, when requested, happens through addView, so bind
    // always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    return new FragmentInfoBinding((ScrollView) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.container),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.email),
        ViewBindings.<PhoneInputView>findChildViewById(rootView, R.id.phoneNumber),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.warning));
  }
}
