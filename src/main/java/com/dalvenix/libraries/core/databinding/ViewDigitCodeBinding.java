package com.dalvenix.libraries.core.databinding;

import android.view.View;
import android.widget.TextView;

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
}
