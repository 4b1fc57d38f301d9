/*
 * Binds a ConstraintLayout screen that holds a fragment container for details, a custom scroll
 * view, a title and a RecyclerView. bind walks the four children in a fixed order within a labeled
 * block, and id tracks the ID under test. The first missing child breaks out of the block, and its
 * resource name goes into a NullPointerException. The binding is built only when all four are
 * found.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.libraries.core.ui.scrollview.DalvenixScrollView;

public final class ViewTransactionMethodsWithContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView detailsContainer;

  @NonNull
  public final DalvenixScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView tmRecyclerView;

  /**
   * Stores the four children as given; bind is the path that checks each one was found before
   * calling here.
   */
  public ViewTransactionMethodsWithContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView detailsContainer, @NonNull DalvenixScrollView scrollView,
      @NonNull TextView title, @NonNull RecyclerView tmRecyclerView) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.scrollView = scrollView;
    this.title = title;
    this.tmRecyclerView = tmRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionMethodsWithContentBinding bind(@NonNull View root) {
    // Kept outside the block so the ID that failed is still readable after the break.
    int id;
    missingId: {
      id = 2131362938;
      FragmentContainerView detailsContainer = ViewBindings.findChildViewById(root, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = 2131363097;
      DalvenixScrollView scrollView = ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363294;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363348;
      RecyclerView tmRecyclerView = ViewBindings.findChildViewById(root, id);
      if (tmRecyclerView == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ViewTransactionMethodsWithContentBinding((ConstraintLayout) root,
          detailsContainer, scrollView, title, tmRecyclerView);
    }
    // Example: if detailsContainer and scrollView resolve but title does not, id is 2131363294
    // when the break fires, so that resource's name is reported and tmRecyclerView is never looked
    // up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
