/*
 * Bridges ProxyCallbackRequestImpl.Natives to two static native methods, both keyed by the same
 * long pointer. get() returns a test override when one is installed with a non-null value and
 * otherwise builds a fresh bridge. setInstanceForTesting creates the shared holder on first use
 * and then overwrites its value.
 */
package org.chromium.net.impl;

import wo.TestOverride;
import wo.NativeMethods;

// Header for class ProxyCallbackRequestImpl

class ProxyCallbackRequestImplJni implements ProxyCallbackRequestImpl.Natives {
  private static TestOverride sOverride;

  public ProxyCallbackRequestImplJni() { }

  public static ProxyCallbackRequestImpl.Natives get() {
    TestOverride override = sOverride;
    if (override != null) {
      Object testOverride = override.value;
      if (testOverride != null) {
        return (ProxyCallbackRequestImpl.Natives) testOverride;
      }
    }
    return new ProxyCallbackRequestImplJni();
  }

  public static void setInstanceForTesting(
      ProxyCallbackRequestImpl.Natives instance
    ) {
    // Until a test calls this, sOverride stays null and get() always builds a new bridge.
    if (sOverride == null) {
      sOverride = TestOverride.create();
    }
    sOverride.value = instance;
  }

  @Override
  public boolean proceed(long nativePtr, String[] proxyServers) {
    // The native boolean is returned as is, and the proxy array is handed over without copying.
    return NativeMethods.org_chromium_net_impl_ProxyCallbackRequestImpl_proceed(
            nativePtr,
            proxyServers);
  }

  @Override
  public void cancel(long nativePtr) {
    NativeMethods.org_chromium_net_impl_ProxyCallbackRequestImpl_cancel(nativePtr);
  }
}
