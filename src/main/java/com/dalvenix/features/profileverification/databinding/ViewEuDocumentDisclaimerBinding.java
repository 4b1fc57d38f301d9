/*
 * Pairs the LinearLayout root of the disclaimer layout with its message TextView, which bind finds
 * by R.id.message in an inflated tree.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_eu_document_disclaimer that the code reads, found by id.
 */
public final class ViewEuDocumentDisclaimerBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView message;

  public ViewEuDocumentDisclaimerBinding(LinearLayout root, TextView message) {
    this.root = root;
    this.message = message;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewEuDocumentDisclaimerBinding bind(View rootView) {
    // The lookup searches the root's children and their descendants, not the root itself. If no
    // message view is found, the field stays null.
    return new ViewEuDocumentDisclaimerBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.message));
  }
}
