// View binding for layout/item_phone_number.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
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

public final class ItemPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView billIcon;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so instances come only from bind or inflate, which check the required children first.
   */
  private ItemPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView billIcon, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.billIcon = billIcon;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached, and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is the inflated row and not the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on failure the id names the first missing
    // view, checked billIcon then tvNumber.
    missingId: {
      id = R.id.billIcon;
      ImageView billIcon = ViewBindings.findChildViewById(rootView, id);
      if (billIcon == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ItemPhoneNumberBinding((LinearLayout) rootView, billIcon, tvNumber);
    }
    // The resource name, such as "package:id/tvNumber", makes the exception name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
