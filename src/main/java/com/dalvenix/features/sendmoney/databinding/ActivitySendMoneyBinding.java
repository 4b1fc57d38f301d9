/*
 * Binds the send-money activity layout, whose root is a ConstraintLayout. bind looks up eleven
 * required children in turn and throws with the resource name of the first one not found. The
 * constructor then fetches contactButton and transactionsLabel itself with findViewById. Unlike
 * the other bindings here it has no inflate method, so the layout must already be inflated.
 */
package com.dalvenix.features.sendmoney.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.sendmoney.R;
import com.dalvenix.libraries.core.ui.PublicStateView;
import com.dalvenix.libraries.core.ui.button.WarningButton;
import com.dalvenix.libraries.core.ui.input.MultilineInputView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;
import com.dalvenix.libraries.phoneinput.PhoneInputView;

public final class ActivitySendMoneyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MoneyInputView amountInput;
    public final InstructionsView instructions;
    public final MultilineInputView messageInput;
    public final PhoneInputView phoneInput;
    public final PublicStateView publicState;
    public final NestedScrollView scrollView;
    public final TextView sendButton;
    public final FrameLayout sendButtonFrame;
    public final AppToolbarLarge toolbar;
    public final TextView textView;
    public final WarningButton warningButton;
    /**
     * Filled in by the constructor rather than by bind, so these two do not count toward bind's
     * required-view check.
     */
    public final TextView contactButton;
    public final TextView transactionsLabel;

    /**
     * Takes twelve views but assigns fourteen fields; the last two come from findViewById on
     * rootView, which matches the root itself as well as its descendants.
     */
    public ActivitySendMoneyBinding(final ConstraintLayout rootView, final MoneyInputView amountInput, final InstructionsView instructions,
            final MultilineInputView messageInput, final PhoneInputView phoneInput, final PublicStateView publicState,
            final NestedScrollView scrollView, final TextView sendButton, final FrameLayout sendButtonFrame,
            final AppToolbarLarge toolbar, final TextView textView, final WarningButton warningButton) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.instructions = instructions;
        this.messageInput = messageInput;
        this.phoneInput = phoneInput;
        this.publicState = publicState;
        this.scrollView = scrollView;
        this.sendButton = sendButton;
        this.sendButtonFrame = sendButtonFrame;
        this.toolbar = toolbar;
        this.textView = textView;
        this.warningButton = warningButton;
        this.contactButton = rootView.findViewById(R.id.contactButton);
        this.transactionsLabel = rootView.findViewById(R.id.transactionsLabel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySendMoneyBinding bind(final View rootView) {
        // id holds the last id tried, so after a break it names the view that was not found.
        int id;
        // Each break leaves this labeled block and skips the return, falling through to the
        // exception; the order of the lookups decides which absent view gets reported.
        missingId: {
            id = R.id.amountInput;
            MoneyInputView amountInput = ViewBindings.findChildViewById(rootView, id);
            // findChildViewById looks only below the root and returns null when the id is not
            // found or the root is not a ViewGroup.
            if (amountInput == null) break missingId;
            id = R.id.instructions;
            InstructionsView instructions = ViewBindings.findChildViewById(rootView, id);
            // Example: amountInput is found but instructions is not, so this break fires with id
            // still R.id.instructions and the message names instructions.
            if (instructions == null) break missingId;
            id = R.id.messageInput;
            MultilineInputView messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) break missingId;
            id = R.id.phoneInput;
            PhoneInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) break missingId;
            id = R.id.publicState;
            PublicStateView publicState = ViewBindings.findChildViewById(rootView, id);
            if (publicState == null) break missingId;
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.sendButton;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missingId;
            id = R.id.sendButtonFrame;
            FrameLayout sendButtonFrame = ViewBindings.findChildViewById(rootView, id);
            if (sendButtonFrame == null) break missingId;
            id = R.id.toolbar;
            AppToolbarLarge toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;
            id = R.id.warningButton;
            WarningButton warningButton = ViewBindings.findChildViewById(rootView, id);
            if (warningButton == null) break missingId;
            // Reached only when all eleven lookups returned a view.
            return new ActivitySendMoneyBinding((ConstraintLayout) rootView, amountInput, instructions, messageInput, phoneInput,
                    publicState, scrollView, sendButton, sendButtonFrame, toolbar, textView, warningButton);
        }
        // getResourceName yields the package:id/name form, so the message names the view rather
        // than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here instead of null being returned, so a layout that
        // does not match this binding fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
