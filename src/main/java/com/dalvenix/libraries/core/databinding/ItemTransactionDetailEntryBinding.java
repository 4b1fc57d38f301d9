/*
 * Binds a transaction-detail row, a root with a title text and a value text, from a view that is
 * already inflated.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemTransactionDetailEntryBinding implements ViewBinding {
    public final View rootView;

    public final TextView titleView;

    public final TextView valueView;

    public ItemTransactionDetailEntryBinding(final View rootView, final TextView titleView, final TextView valueView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTransactionDetailEntryBinding bind(@NonNull View rootView) {
        // The root is kept as a plain View with no cast, so any view type is accepted; a child
        // missing from it leaves its field null.
        return new ItemTransactionDetailEntryBinding((View) rootView,
                ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
                ViewBindings.<TextView>findChildViewById(rootView, R.id.valueView));
    }
}
