/*
 * Republishes values from one swappable upstream LiveData, and subscribes to it only while this
 * instance has active observers. setSource detaches the old upstream and attaches the new one.
 * onActive and onInactive add and remove the shared observer, so the upstream is not observed
 * while nobody is watching.
 */
package com.cymefen.sso.activity.chat.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> lastSource = null;
    private T lastData;
    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T t) {
            // Reference comparison: re-emitting the same object is dropped, while null always
            // passes through.
            if (t == null || t != lastData) {
                lastData = t;
                setValue(t);
            }
        }
    };

    public void setSource(LiveData<T> source) {
        if (lastSource == source) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }

        lastSource = source;
        if (hasActiveObservers()) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
