/*
 * Wraps a native navigation-resources object and routes abbreviation-dictionary requests to one
 * weakly held listener. setLoadAbbreviationDictionaryListener replaces any earlier registration
 * and hands this object to the native side. onLoadAbbreviationDictionary receives a language code
 * as UTF-8 bytes plus a resource handle, decodes the code and passes both to the listener. When no
 * listener is reachable, the wrapped resource is destroyed instead. The finalizer disposes once,
 * releasing the callback before the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNavigationResources {
  private final AtomicBoolean mDisposed;
  /**
   * Zero means no callback is registered; registration sets it and release resets it.
   */
  private long mLoadAbbreviationDictionaryCallbackHandle;
  /**
   * Weak, so this object does not keep the listener reachable.
   */
  private WeakReference<LoadAbbreviationDictionaryCallbackListener> mLoadAbbreviationDictionaryCallbackListener;
  protected long handle;

  public long getHandle() {
    return handle;
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreNavigationResources() {
    mDisposed = new AtomicBoolean(false);
    handle = nativeCreate();
  }

  @SuppressWarnings({"unused"})
  protected void onLoadAbbreviationDictionary(byte[] languageCode, long nativeLocalizedResourceHandle) {
    CoreLocalizedResource result = CoreLocalizedResource.createFromHandle(nativeLocalizedResourceHandle);
    LoadAbbreviationDictionaryCallbackListener loadAbbreviationDictionaryListener = null;
    if (mLoadAbbreviationDictionaryCallbackListener != null) {
      loadAbbreviationDictionaryListener = mLoadAbbreviationDictionaryCallbackListener.get();
    }
    if (loadAbbreviationDictionaryListener != null) {
      String language;
      try {
        // The bytes are decoded as UTF-8, so {0x65, 0x6E} becomes "en"; decoding happens only when
        // a listener exists.
        language = new String(languageCode, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every Java platform must support UTF-8, so this branch is not expected to run; if it
        // did, the cause would be wrapped in an ArcGISRuntimeException.
        throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
      loadAbbreviationDictionaryListener.loadAbbreviationDictionary(language, result);
    } else {
      // Nobody takes the resource, so release it here.
      if (result != null) {
        result.destroy();
      }
    }
  }

  public void setLoadAbbreviationDictionaryListener(LoadAbbreviationDictionaryCallbackListener loadAbbreviationDictionaryListener) {
    destroyLoadAbbreviationDictionaryCallback();

    if (loadAbbreviationDictionaryListener != null) {
      mLoadAbbreviationDictionaryCallbackListener = new WeakReference<LoadAbbreviationDictionaryCallbackListener>(loadAbbreviationDictionaryListener);
      mLoadAbbreviationDictionaryCallbackHandle = nativeSetLoadAbbreviationDictionaryCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreNavigationResources.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Runs at most once because of compareAndSet; afterwards handle is 0 and no callback is
   * registered.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void releaseCallbacks() {
    destroyLoadAbbreviationDictionaryCallback();
  }
  private void destroyLoadAbbreviationDictionaryCallback() {
    if (mLoadAbbreviationDictionaryCallbackHandle != 0) {
      nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(handle, mLoadAbbreviationDictionaryCallbackHandle);
      mLoadAbbreviationDictionaryCallbackHandle = 0;
      mLoadAbbreviationDictionaryCallbackListener = null;
    }
  }

  private static native void nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(long handle, long callbackHandle);

  private static native long nativeSetLoadAbbreviationDictionaryCallback(long handle, Object callbackTarget);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

}
