/* Stand-in for ArcGIS Runtime 100.x internal h.b.j: listener wrapper (the obfuscated form of ListenerRunner). */
package com.esri.arcgisruntime.internal.h.b;

import com.esri.arcgisruntime.internal.events.runners.ListenerRunner;

import java.util.List;

public abstract class j<L, E> extends ListenerRunner<L, E> {
    protected j(L listener) {
        super(listener);
    }

    protected abstract void a(E event);

    @Override
    protected void notifyListener(E event) {
        a(event);
    }

    public void b(E event) {
        dispatch(event);
    }

    public static <L> boolean a(List<? extends j<L, ?>> wrappers, L listener) {
        return ListenerRunner.removeListener(wrappers, listener);
    }
}
