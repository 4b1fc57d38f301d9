/*
 * A LiveData that delivers each set value at most once: setValue raises the shared pending flag,
 * and each wrapped observer clears it with compareAndSet before forwarding. One observer therefore
 * gets the value, and later re-deliveries of the same value are skipped.
 */
package com.dalvenix.libraries.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new SingleLiveEventObserver(this, observer));
    }

    // Marks the new value as pending so it is delivered only once
    @Override
    public final void setValue(T t) {
        this.pending.set(true);
        super.setValue(t);
    }
}
