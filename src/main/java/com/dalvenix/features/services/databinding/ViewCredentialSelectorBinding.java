/*
 * Gives typed access to the credential selector's header title, HeaderItemsLayout and
 * TextInputView. inflate builds R.layout.view_credential_selector and hands the root to bind. bind
 * finds the three children by id and returns the holder.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.views.HeaderItemsLayout;

/** Views of view_credential_selector. */
public final class ViewCredentialSelectorBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind stores the root without any cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headerTitleView;

  @NonNull
  public final HeaderItemsLayout headerItemsLayout;

  @NonNull
  public final TextInputView textInputView;

  public ViewCredentialSelectorBinding(@NonNull View rootView, @NonNull TextView headerTitleView, @NonNull HeaderItemsLayout headerItemsLayout, @NonNull TextInputView textInputView) {
    this.rootView = rootView;
    this.headerTitleView = headerTitleView;
    this.headerItemsLayout = headerItemsLayout;
    this.textInputView = textInputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCredentialSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCredentialSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters without attaching. The optional addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_credential_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCredentialSelectorBinding bind(@NonNull View rootView) {
    // The root is stored without a cast, so this bind accepts any View as root. The other holders
    // instead throw ClassCastException for a root of the wrong type.
    return new ViewCredentialSelectorBinding(rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.headerTitleView),
        ViewBindings.<HeaderItemsLayout>findChildViewById(rootView, R.id.headerItemsLayout),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.textInputView));
  }
}
