/*
 * Wraps a native NMEA data source: raw sentence bytes go in through parseData, and locations come
 * back through a single weakly held listener. Registering a listener hands this object to the
 * native side and stores the callback handle it returns. onOnLocationChanged wraps each delivered
 * handle as a CoreNMEALocation and either gives it to the listener or destroys it. dispose is
 * reached only through the finalizer, runs once, and releases the callback before the native
 * object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEADataSource {
  private final AtomicBoolean mDisposed;
  /**
   * Zero marks that no location callback is registered.
   */
  private long mOnLocationChangedCallbackHandle;
  private WeakReference<OnLocationChangedCallbackListener> mOnLocationChangedCallbackListener;
  protected long handle;

  public long getHandle() {
    return handle;
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreNMEADataSource() {
    mDisposed = new AtomicBoolean(false);
    handle = nativeCreate();
  }

  /**
   * Passes the bytes with the current handle and returns nothing, so results have to be taken
   * through the location listener.
   */
  public void parseData(byte[] nmeaSentence) {
    nativeParseData(this.getHandle(), nmeaSentence);
  }

  @SuppressWarnings({"unused"})
  protected void onOnLocationChanged(long nativeNMEALocationHandle) {
    CoreNMEALocation nmeaLocation = CoreNMEALocation.createFromHandle(nativeNMEALocationHandle);
    OnLocationChangedCallbackListener onLocationChangedListener = null;
    // The weak reference may be null (never set, or cleared) or empty (listener collected), and
    // both cases lead to the destroy branch.
    if (mOnLocationChangedCallbackListener != null) {
      onLocationChangedListener = mOnLocationChangedCallbackListener.get();
    }
    if (onLocationChangedListener != null) {
      onLocationChangedListener.onLocationChanged(nmeaLocation);
    } else {
      // Nobody takes the location, so release it here.
      if (nmeaLocation != null) {
        nmeaLocation.destroy();
      }
    }
  }

  public void setOnLocationChangedListener(OnLocationChangedCallbackListener onLocationChangedListener) {
    // Clearing first keeps one registration at a time and lets a null argument simply unregister.
    destroyOnLocationChangedCallback();

    if (onLocationChangedListener != null) {
      mOnLocationChangedCallbackListener = new WeakReference<OnLocationChangedCallbackListener>(onLocationChangedListener);
      mOnLocationChangedCallbackHandle = nativeSetOnLocationChangedCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreNMEADataSource.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller release native state, so a repeated call cannot
    // free the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();

      if (this.getHandle() != 0) {
        nativeDestroy(this.getHandle());
      }
      handle = 0;
    }
  }

  private void releaseCallbacks() {
    destroyOnLocationChangedCallback();
  }
  private void destroyOnLocationChangedCallback() {
    if (mOnLocationChangedCallbackHandle != 0) {
      nativeDestroyNMEADataSourceOnLocationChangedCallback(this.handle, mOnLocationChangedCallbackHandle);
      mOnLocationChangedCallbackHandle = 0;
      mOnLocationChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyNMEADataSourceOnLocationChangedCallback(long handle, long callbackHandle);

  private static native long nativeSetOnLocationChangedCallback(long handle, Object callbackTarget);

  private static native void nativeParseData(long handle, byte[] data);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

}
