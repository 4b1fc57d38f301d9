// View binding for layout/dialog_select_phone_number.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.phoneinput.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.phoneinput.R;

/**
 * Holds the phone number selection dialog's close button, title and the LinearLayout that lists
 * the numbers; getRoot returns the dialog's LinearLayout root.
 */
public final class DialogSelectPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout llPhoneNumbers;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull LinearLayout llPhoneNumbers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.llPhoneNumbers = llPhoneNumbers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the caller places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to parent when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_select_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the code after this block runs only for
    // a missing view and knows which one.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llPhoneNumbers;
      // A view found under this ID that is not a LinearLayout throws ClassCastException on
      // assignment rather than breaking out.
      LinearLayout llPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new DialogSelectPhoneNumberBinding((LinearLayout) rootView, closeButton, llPhoneNumbers, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
