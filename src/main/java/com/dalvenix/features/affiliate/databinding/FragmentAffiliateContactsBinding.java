/*
 * Holds direct references to a contacts screen layout: a LinearLayout root, a RecyclerView and a
 * SearchInputView. bind casts the given root and finds the list and the search field by id, and
 * getRoot returns that cast root.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.affiliate.R;
import com.dalvenix.libraries.core.views.SearchInputView;

public final class FragmentAffiliateContactsBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SearchInputView searchInput;

    public FragmentAffiliateContactsBinding(LinearLayout rootLayout, RecyclerView recyclerView, SearchInputView searchInput) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FragmentAffiliateContactsBinding bind(View rootView) {
        // The cast throws ClassCastException unless rootView is a LinearLayout; each findViewById
        // searches the whole tree under rootView and gives null when the id is absent.
        return new FragmentAffiliateContactsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.searchInput));
    }
}
