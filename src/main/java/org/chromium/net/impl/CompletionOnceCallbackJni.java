/*
 * Routes the CompletionOnceCallback.Natives call to a static native method and lets tests swap in
 * another implementation. get() returns the stored override when it holds a non-null value, and
 * otherwise returns a new bridge on each call.
 */
package org.chromium.net.impl;

import wo.TestOverride;
import wo.NativeMethods;

// Header for class CompletionOnceCallback

class CompletionOnceCallbackJni implements CompletionOnceCallback.Natives {
  private static TestOverride sOverride;

  public CompletionOnceCallbackJni() { }

  public static CompletionOnceCallback.Natives get() {
    TestOverride override = sOverride;
    if (override != null) {
      Object testOverride = override.value;
      if (testOverride != null) {
        return (CompletionOnceCallback.Natives) testOverride;
      }
    }
    return new CompletionOnceCallbackJni();
  }

  public static void setInstanceForTesting(
      CompletionOnceCallback.Natives instance
    ) {
    // The holder is created lazily. Storing null afterwards makes get() fall back to a new bridge
    // again.
    if (sOverride == null) {
      sOverride = TestOverride.create();
    }
    sOverride.value = instance;
  }

  @Override
  public void run(long task, int result) {
    // Passes task and result through unchanged.
    NativeMethods.org_chromium_net_impl_CompletionOnceCallback_run(task, result);
  }
}
