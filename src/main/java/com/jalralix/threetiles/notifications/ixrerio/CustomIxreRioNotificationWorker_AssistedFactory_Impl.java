/*
 * Implements CustomIxreRioNotificationWorker_AssistedFactory by forwarding to
 * CustomIxreRioNotificationWorker_Factory; the static methods are how a provider of this adapter
 * is obtained.
 */
package com.jalralix.threetiles.notifications.ixrerio;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adds nothing over CustomIxreRioNotificationWorker_Factory. Each create call is forwarded to its
 * get with the same two arguments.
 */
public final class CustomIxreRioNotificationWorker_AssistedFactory_Impl implements CustomIxreRioNotificationWorker_AssistedFactory {
  /**
   * Final, so every create call on one adapter uses the same delegate.
   */
  private final CustomIxreRioNotificationWorker_Factory delegateFactory;

  public CustomIxreRioNotificationWorker_AssistedFactory_Impl(
      CustomIxreRioNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomIxreRioNotificationWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<CustomIxreRioNotificationWorker_AssistedFactory> create(
      CustomIxreRioNotificationWorker_Factory delegateFactory) {
    // InstanceFactory keeps the single adapter built here and gives it back on each get.
    return InstanceFactory.create(new CustomIxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CustomIxreRioNotificationWorker_AssistedFactory> createFactoryProvider(
      CustomIxreRioNotificationWorker_Factory delegateFactory) {
    // Identical body to create; only the declared Provider type differs, and calling both yields
    // two separate adapters.
    return InstanceFactory.create(new CustomIxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
