/*
 * Binds a digit-code view made of a text and a TickerView. inflate places the layout inside parent
 * and binds parent itself, so getRoot returns the parent that holds those children.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.robinhood.ticker.TickerView;

public final class ViewDigitCodeBinding implements ViewBinding {
    public final View rootView;

    public final TextView textView;

    public final TickerView tickerView;

    public ViewDigitCodeBinding(final View rootView, final TextView textView, final TickerView tickerView) {
        this.rootView = rootView;
        this.textView = textView;
        this.tickerView = tickerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDigitCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching to parent makes parent the root that bind searches, so parent must be
        // non-null, and getRoot does not return the inflated layout's own root.
        inflater.inflate(R.layout.view_digit_code, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewDigitCodeBinding bind(@NonNull View rootView) {
        // Lookups are unchecked: a missing id leaves that field null.
        return new ViewDigitCodeBinding((View) rootView,
                ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
                ViewBindings.<TickerView>findChildViewById(rootView, R.id.tickerView));
    }
}
