/*
 * Declares the call Hilt_SharingResultReceiver makes on its component to inject a receiver.
 */
package com.jalralix.threetiles.sharing;

/**
 * Injector for {@link SharingResultReceiver}.
 */
public interface SharingResultReceiverInjector {
  void injectSharingResultReceiver(SharingResultReceiver sharingResultReceiver);
}
