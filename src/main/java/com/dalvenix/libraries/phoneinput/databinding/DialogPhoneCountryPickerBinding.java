// View binding for layout/dialog_phone_country_picker.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.phoneinput.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.phoneinput.R;

/**
 * Holds the country picker dialog's close button, country list and search field; instances come
 * only from inflate or bind, as the constructor is private.
 */
public final class DialogPhoneCountryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  private DialogPhoneCountryPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull EditText searchField) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneCountryPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout parameters,
    // while the flag below decides whether the root is added.
    View root = inflater.inflate(R.layout.dialog_phone_country_picker, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneCountryPickerBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so a break reports the first view not found: if
    // closeButton is found and recyclerView is not, the message names recyclerView.
    int id;
    missingId: {
      id = R.id.closeButton;
      // Only rootView's children and their subtrees are searched; a view with this ID but of
      // another type throws ClassCastException on this assignment.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      return new DialogPhoneCountryPickerBinding((LinearLayout) rootView, closeButton, recyclerView, searchField);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
