/*
 * Holds the back button and four text fields of the card details fragment layout under a
 * LinearLayout root. The inflate overloads inflate the layout detached, add it to parent only when
 * asked, and hand the root to bind. bind looks each view up by ID and passes them to the
 * constructor.
 */
package com.dalvenix.features.carddetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.carddetails.R;

/** Views of fragment_card_details. */
public final class FragmentCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText owner;

  @NonNull
  public final EditText number;

  @NonNull
  public final EditText expiryDate;

  @NonNull
  public final EditText cvc;

  public FragmentCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button backButton, @NonNull EditText owner, @NonNull EditText number, @NonNull EditText expiryDate, @NonNull EditText cvc) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.owner = owner;
    this.number = number;
    this.expiryDate = expiryDate;
    this.cvc = cvc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the layout's root, not parent, so bind always gets the root
    // it casts to LinearLayout. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDetailsBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches rootView's descendants by ID and returns null when
    // none matches, and its results go straight to the constructor.
    return new FragmentCardDetailsBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.backButton),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.owner),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.number),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.expiryDate),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.cvc));
  }
}
