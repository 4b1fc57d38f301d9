package com.dalvenix.features.recoveraccount.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View references for the confirm-phone-number screen. The scroll view is the root returned to the
 * host.
 */
public final class FragmentConfirmPhoneNumberBinding implements ViewBinding {
    
    public final ScrollView rootScrollView;
    
    public final TextView messageView;
    
    public final TextView titleView;

    /**
     * Parameters go root, message, title. Both text views share a type, so swapping them still
     * compiles but binds each to the other's view.
     */
    public FragmentConfirmPhoneNumberBinding(final ScrollView rootScrollView, final TextView messageView,
            final TextView titleView) {
        this.rootScrollView = rootScrollView;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootScrollView;
    }
}
