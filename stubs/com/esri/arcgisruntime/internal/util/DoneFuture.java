/* Stand-in helper for ArcGIS Runtime 100.x: a ListenableFuture already completed with a value or an error;
   done listeners run on the main looper (at once when called there). */
package com.esri.arcgisruntime.internal.util;

import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class DoneFuture<V> implements ListenableFuture<V> {
    private final V mValue;
    private final Throwable mError;

    public DoneFuture(V value) {
        this(value, null);
    }

    private DoneFuture(V value, Throwable error) {
        mValue = value;
        mError = error;
    }

    public static <V> DoneFuture<V> failed(Throwable error) {
        return new DoneFuture<>(null, error);
    }

    @Override
    public void addDoneListener(Runnable listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.run();
        } else {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }

    @Override
    public V get() throws ExecutionException {
        if (mError != null) {
            throw new ExecutionException(mError);
        }
        return mValue;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
