/*
 * Wraps a native localized-resources object behind a long handle and lets one listener receive
 * supported-language results. setGetSupportedLanguagesListener stores the listener weakly,
 * registers this object with the native side and keeps the callback handle it gets back.
 * onGetSupportedLanguages turns each delivered handle into a CoreLocalizedResource and either
 * passes it on or destroys it. The finalizer runs dispose once, which drops the callback
 * registration before destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResources {
  private final AtomicBoolean mDisposed;
  /**
   * Zero means no callback is registered, and the destroy helper tests it to skip work.
   */
  private long mGetSupportedLanguagesCallbackHandle;
  /**
   * Held weakly, so registering a listener does not keep it alive; once it is collected, results
   * are destroyed instead of delivered.
   */
  private WeakReference<GetSupportedLanguagesCallbackListener> mGetSupportedLanguagesCallbackListener;
  protected long handle;

  public long getHandle() {
    return handle;
  }

  static {
    // Runs once when the class loads, which is before the constructor can reach nativeCreate or
    // any other native method here.
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreLocalizedResources() {
    mDisposed = new AtomicBoolean(false);
    handle = nativeCreate();
  }

  @SuppressWarnings({"unused"})
  protected void onGetSupportedLanguages(long nativeLocalizedResourcesHandle) {
    CoreLocalizedResource result = CoreLocalizedResource.createFromHandle(nativeLocalizedResourcesHandle);
    GetSupportedLanguagesCallbackListener onGetSupportedLanguagesListener = null;
    if (mGetSupportedLanguagesCallbackListener != null) {
      onGetSupportedLanguagesListener = mGetSupportedLanguagesCallbackListener.get();
    }
    if (onGetSupportedLanguagesListener != null) {
      onGetSupportedLanguagesListener.onGetSupportedLanguages(result);
    } else {
      // Nobody takes the result, so release it here.
      if (result != null) {
        result.destroy();
      }
    }
  }

  public void setGetSupportedLanguagesListener(GetSupportedLanguagesCallbackListener onGetSupportedLanguagesListener) {
    // Any earlier registration is released first, so at most one callback is live; passing null
    // just leaves none registered.
    destroyGetSupportedLanguagesCallback();

    if (onGetSupportedLanguagesListener != null) {
      mGetSupportedLanguagesCallbackListener = new WeakReference<GetSupportedLanguagesCallbackListener>(onGetSupportedLanguagesListener);
      mGetSupportedLanguagesCallbackHandle = nativeSetGetSupportedLanguagesCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are released first because their release call still needs the live handle, which
      // is zeroed just below.
      releaseCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void releaseCallbacks() {
    destroyGetSupportedLanguagesCallback();
  }
  private void destroyGetSupportedLanguagesCallback() {
    if (mGetSupportedLanguagesCallbackHandle != 0) {
      nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(handle, mGetSupportedLanguagesCallbackHandle);
      mGetSupportedLanguagesCallbackHandle = 0;
      mGetSupportedLanguagesCallbackListener = null;
    }
  }

  private static native void nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(long handle, long callbackHandle);

  private static native long nativeSetGetSupportedLanguagesCallback(long handle, Object callbackTarget);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

}
