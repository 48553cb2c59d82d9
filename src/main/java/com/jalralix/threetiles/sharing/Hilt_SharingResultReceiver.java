/*
 * Adds Hilt injection to a broadcast receiver: the first onReceive takes the component reached
 * through the received context, casts it to SharingResultReceiverInjector and fills the concrete
 * SharingResultReceiver.
 */
package com.jalralix.threetiles.sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SharingResultReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object componentLock = new Object();

  // Injects the receiver on its first broadcast only.
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // The volatile flag skips the lock after the first broadcast; the inner check stops concurrent
    // first calls from injecting twice.
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((SharingResultReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSharingResultReceiver(
              (SharingResultReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection returns, so an injection that throws is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }
}
