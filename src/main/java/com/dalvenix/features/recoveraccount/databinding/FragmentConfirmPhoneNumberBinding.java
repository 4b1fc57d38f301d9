/*
 * Holds the views of a phone-number confirmation layout. inflate builds the view tree from
 * fragment_confirm_phone_number and hands it to bind. bind casts the root to ScrollView and looks
 * up the title text and the new-number button by id. Callers read the public fields and give
 * getRoot to whatever hosts the layout.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of fragment_confirm_phone_number. */
public final class FragmentConfirmPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button newPhoneNumberButton;

  public FragmentConfirmPhoneNumberBinding(@NonNull ScrollView rootScrollView, @NonNull TextView titleView, @NonNull Button newPhoneNumberButton) {
    this.rootScrollView = rootScrollView;
    this.titleView = titleView;
    this.newPhoneNumberButton = newPhoneNumberButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentConfirmPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while false defers
    // attaching; the addView below therefore needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_confirm_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhoneNumberBinding bind(@NonNull View rootView) {
    // The root must be a ScrollView or this cast throws ClassCastException; both children are
    // searched for beneath rootView by their ids.
    return new FragmentConfirmPhoneNumberBinding((ScrollView) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.newPhoneNumberButton));
  }
}
