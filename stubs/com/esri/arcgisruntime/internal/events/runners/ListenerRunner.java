/* Stand-in for ArcGIS Runtime 100.x internal ListenerRunner: wraps a listener and delivers events to it. */
package com.esri.arcgisruntime.internal.events.runners;

import java.util.List;

public abstract class ListenerRunner<L, E> {
    private final L mListener;

    protected ListenerRunner(L listener) {
        mListener = listener;
    }

    public L getListener() {
        return mListener;
    }

    protected abstract void notifyListener(E args);

    public void dispatch(E args) {
        notifyListener(args);
    }

    /** Removes the first runner wrapping the listener; true if one was found. */
    public static <L> boolean removeListener(List<? extends ListenerRunner<L, ?>> runners, L listener) {
        for (ListenerRunner<L, ?> runner : runners) {
            if (runner.mListener == listener) {
                return runners.remove(runner);
            }
        }
        return false;
    }
}
