/*
 * Exposes the views of the phone-number entry screen. inflate loads fragment_enter_phone_number
 * and passes the result to bind, which casts the root to ScrollView and resolves the title
 * TextView and the PhoneInputView by id. The one-argument inflate is the same as passing a null
 * parent and false, so the result stays detached until the caller adds getRoot somewhere.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.phoneinput.PhoneInputView;

/** Views of fragment_enter_phone_number. */
public final class FragmentEnterPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView scrollView;

  @NonNull
  public final TextView tvEnterPhoneNumberTitle;

  @NonNull
  public final PhoneInputView phoneInputView;

  public FragmentEnterPhoneNumberBinding(@NonNull ScrollView scrollView, @NonNull TextView tvEnterPhoneNumberTitle, @NonNull PhoneInputView phoneInputView) {
    this.scrollView = scrollView;
    this.tvEnterPhoneNumberTitle = tvEnterPhoneNumberTitle;
    this.phoneInputView = phoneInputView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static FragmentEnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters without adding the
    // view; adding happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPhoneNumberBinding bind(@NonNull View rootView) {
    // The root must be a ScrollView or the cast throws; findChildViewById searches rootView's
    // descendants for each id.
    return new FragmentEnterPhoneNumberBinding((ScrollView) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvEnterPhoneNumberTitle),
        ViewBindings.<PhoneInputView>findChildViewById(rootView, R.id.phoneInputView));
  }
}
