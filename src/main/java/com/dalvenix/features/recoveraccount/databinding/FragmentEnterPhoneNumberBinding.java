package com.dalvenix.features.recoveraccount.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.phoneinput.PhoneInputView;

/**
 * View references for the phone-number entry screen. The scroll view is the root returned to the
 * host.
 */
public final class FragmentEnterPhoneNumberBinding implements ViewBinding {
    
    public final TextView messageView;
    
    public final PhoneInputView phoneInput;
    
    public final ScrollView scrollView;

    /**
     * Parameters go scroll view, phone input, message view, the reverse of the field declaration
     * order.
     */
    public FragmentEnterPhoneNumberBinding(final ScrollView scrollView, final PhoneInputView phoneInput,
            final TextView messageView) {
        this.scrollView = scrollView;
        this.phoneInput = phoneInput;
        this.messageView = messageView;
    }

    @Override
    public final View getRoot() {
        return scrollView;
    }
}
