/*
 * Implements the MorningNotificationWorker assisted factory by passing each create call to the
 * MorningNotificationWorker_Factory it holds. The static create and createFactoryProvider each
 * build one instance and wrap it in an InstanceFactory, so each call to that provider's get
 * returns the same instance.
 */
package com.jalralix.threetiles.notifications.morning;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class MorningNotificationWorker_AssistedFactory_Impl implements MorningNotificationWorker_AssistedFactory {
  private final MorningNotificationWorker_Factory delegateFactory;

  public MorningNotificationWorker_AssistedFactory_Impl(MorningNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MorningNotificationWorker create(Context context, WorkerParameters parameters) {
    // Both runtime arguments go straight to the delegate's get, and this method returns that
    // result without changing it.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<MorningNotificationWorker_AssistedFactory> create(
      MorningNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MorningNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Differs from create only in the declared return type, dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<MorningNotificationWorker_AssistedFactory> createFactoryProvider(MorningNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MorningNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
