/* Stand-in for ArcGIS Runtime 100.x internal CoreLocalizedResource (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public class CoreLocalizedResource {
    protected long handle;

    public static CoreLocalizedResource createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocalizedResource resource = new CoreLocalizedResource();
        resource.handle = handle;
        return resource;
    }

    public long getHandle() {
        return handle;
    }

    public void destroy() {
        handle = 0;
    }
}
