// View binding for layout/view_phone_input.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.phoneinput.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.phoneinput.R;

/**
 * Holds the phone input's calling-code dropdown, calling-code text, contacts icon and text input;
 * rootView is a plain View because the root is the parent passed to inflate.
 */
public final class ViewPhoneInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageDropdownView callingCodeContainer;

  @NonNull
  public final TextView callingCodeTextView;

  @NonNull
  public final ImageView contactsImageView;

  @NonNull
  public final TextInputView inputFieldTextInputView;

  private ViewPhoneInputBinding(@NonNull View rootView, @NonNull CircleImageDropdownView callingCodeContainer, @NonNull TextView callingCodeTextView, @NonNull ImageView contactsImageView, @NonNull TextInputView inputFieldTextInputView) {
    this.rootView = rootView;
    this.callingCodeContainer = callingCodeContainer;
    this.callingCodeTextView = callingCodeTextView;
    this.contactsImageView = contactsImageView;
    this.inputFieldTextInputView = inputFieldTextInputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because parent serves as the root; a null parent fails here with the
    // message "parent" instead of deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views straight to parent, so no separate
    // addView is needed.
    inflater.inflate(R.layout.view_phone_input, parent);
    // Binding parent rather than an inflated root means the lookups search all of parent's
    // children, including any it held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order; the first null breaks out and leaves its ID in id
    // for the error after the block.
    missingId: {
      id = R.id.callingCodeContainer;
      // A view with the right ID but not a CircleImageDropdownView throws ClassCastException on
      // this assignment.
      CircleImageDropdownView callingCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (callingCodeContainer == null) {
        break missingId;
      }

      id = R.id.callingCodeTextView;
      TextView callingCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callingCodeTextView == null) {
        break missingId;
      }

      id = R.id.contactsImageView;
      ImageView contactsImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactsImageView == null) {
        break missingId;
      }

      id = R.id.inputFieldTextInputView;
      TextInputView inputFieldTextInputView = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldTextInputView == null) {
        break missingId;
      }

      // No cast on rootView here, so any ViewGroup holding these four views binds.
      return new ViewPhoneInputBinding(rootView, callingCodeContainer, callingCodeTextView, contactsImageView, inputFieldTextInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
