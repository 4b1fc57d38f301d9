/*
 * Gives typed access to the restricted-document disclaimer dialog's description text and its
 * choose and cancel buttons, under a LinearLayout root. bind casts the root, finds the three
 * children by id and passes them to the public constructor, which only stores them.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.dialog_restricted_document_disclaimer that the code reads, found by id.
 */
public final class DialogRestrictedDocumentDisclaimerBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView tvDisclaimerDesc;

  public final Button btnChoose;

  public final Button btnCancel;

  public DialogRestrictedDocumentDisclaimerBinding(LinearLayout root, TextView tvDisclaimerDesc, Button btnChoose, Button btnCancel) {
    this.root = root;
    this.tvDisclaimerDesc = tvDisclaimerDesc;
    this.btnChoose = btnChoose;
    this.btnCancel = btnCancel;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static DialogRestrictedDocumentDisclaimerBinding bind(View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException before the
    // buttons are looked up.
    return new DialogRestrictedDocumentDisclaimerBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvDisclaimerDesc),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnChoose),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnCancel));
  }
}
