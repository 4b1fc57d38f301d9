/*
 * Wraps an observer for SingleLiveEvent and forwards a change only when it wins the switch of the
 * owner's pending flag from true to false.
 */
package com.dalvenix.libraries.core;

import androidx.lifecycle.Observer;

public final class SingleLiveEventObserver<T> implements Observer<T> {
    public final SingleLiveEvent owner;
    public final Observer observer;

    public SingleLiveEventObserver(SingleLiveEvent owner, Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void onChanged(T t) {
        if (this.owner.pending.compareAndSet(true, false)) {
            this.observer.onChanged(t);
        }
    }
}
