// View binding for layout/fragment_contacts.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.phoneinput.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.views.SearchInputView;
import com.dalvenix.libraries.phoneinput.R;

/**
 * Holds the contacts screen's close button, contact list and search input, all resolved and
 * checked once in bind.
 */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchInputView searchInput;

  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull SearchInputView searchInput) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The false here is fixed; attaching depends only on attachToParent, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order (close button, list, search input); the first that
    // returns null ends the block and the later ones are skipped.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      // A view with this ID that is not a SearchInputView fails with ClassCastException, not with
      // the missing-view error.
      SearchInputView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentContactsBinding((LinearLayout) rootView, closeButton, recyclerView, searchInput);
    }
    // For example, with searchInput absent, id is R.id.searchInput and the message reads "Missing
    // required view with ID: " followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
