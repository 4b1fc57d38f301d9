/*
 * Wraps one layout holding a message text view and a confirm button under a LinearLayout root. The
 * binding is created through inflate, or from an existing view through bind, and exposes the two
 * children as public fields.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of dialog_bank_more_information. */
public final class DialogBankMoreInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button confirm;

  private DialogBankMoreInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView messageView, @NonNull Button confirm) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.confirm = confirm;
  }

  /**
   * Covariant return: LinearLayout narrows the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBankMoreInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankMoreInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bank_more_information, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogBankMoreInformationBinding bind(@NonNull View rootView) {
    // Each child is found by its id among the root's descendants; the root itself must be a
    // LinearLayout or the cast fails with ClassCastException.
    return new DialogBankMoreInformationBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirm));
  }
}
