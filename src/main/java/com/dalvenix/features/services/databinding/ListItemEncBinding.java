/*
 * Gives direct, typed access to the views of the ENC account list item. inflate builds
 * R.layout.list_item_enc, optionally adds it to a parent and calls bind. bind casts the root to
 * FrameLayout and collects the selection row, the three text views, the error tag and the progress
 * bar by id before handing them to the constructor.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_enc. */
public final class ListItemEncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout selectionView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final TextView errorTag;

  @NonNull
  public final ProgressBar loadingIndicator;

  public ListItemEncBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout selectionView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView balanceView, @NonNull TextView errorTag, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.selectionView = selectionView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.balanceView = balanceView;
    this.errorTag = errorTag;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_enc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEncBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's descendants, not the root itself. Each
    // lookup is matched to a field only by the order of the constructor's arguments. A root that
    // is not a FrameLayout makes the cast throw ClassCastException.
    return new ListItemEncBinding((FrameLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.selectionView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitleView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.balanceView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.errorTag),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.loadingIndicator));
  }
}
