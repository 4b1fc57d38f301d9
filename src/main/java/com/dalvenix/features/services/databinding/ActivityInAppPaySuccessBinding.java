/*
 * Binds activity_in_app_pay_success: a subtitle text and three buttons under a LinearLayout root.
 * inflate creates them and bind resolves them in one pass.
 */
package com.dalvenix.features.services.databinding;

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
import com.dalvenix.features.services.R;

/** Views of activity_in_app_pay_success. */
public final class ActivityInAppPaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button transactionDetailsButton;

  @NonNull
  public final Button partnerPageButton;

  /**
   * The three Button fields differ only by name. bind must pass them in constructor order, since
   * the compiler cannot catch a swap between them.
   */
  @NonNull
  public final Button backButton;

  public ActivityInAppPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull Button transactionDetailsButton, @NonNull Button partnerPageButton, @NonNull Button backButton) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.transactionDetailsButton = transactionDetailsButton;
    this.partnerPageButton = partnerPageButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below only when asked, so bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_in_app_pay_success, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPaySuccessBinding bind(@NonNull View rootView) {
    // No toolbar is looked up; every field comes from a child id of the root, and the casts follow
    // the type arguments.
    return new ActivityInAppPaySuccessBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitle),
        ViewBindings.<Button>findChildViewById(rootView, R.id.transactionDetailsButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.partnerPageButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.backButton));
  }
}
