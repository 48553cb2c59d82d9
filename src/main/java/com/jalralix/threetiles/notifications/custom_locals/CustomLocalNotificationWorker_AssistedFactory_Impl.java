/*
 * Adapts CustomLocalNotificationWorker_Factory to the assisted factory interface, turning each
 * run-time Context and WorkerParameters pair into a worker.
 */
package com.jalralix.threetiles.notifications.custom_locals;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds no state beyond the delegate. Every worker comes from CustomLocalNotificationWorker_Factory.get.
 */
public final class CustomLocalNotificationWorker_AssistedFactory_Impl implements CustomLocalNotificationWorker_AssistedFactory {
  private final CustomLocalNotificationWorker_Factory delegateFactory;

  public CustomLocalNotificationWorker_AssistedFactory_Impl(CustomLocalNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomLocalNotificationWorker create(Context context, WorkerParameters workerParams) {
    // Passes both arguments through in the same order without checking or changing them.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<CustomLocalNotificationWorker_AssistedFactory> create(CustomLocalNotificationWorker_Factory delegateFactory) {
    // Each call builds a new adapter, and the returned provider hands back that one adapter on
    // every get.
    return InstanceFactory.create(new CustomLocalNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CustomLocalNotificationWorker_AssistedFactory> createFactoryProvider(CustomLocalNotificationWorker_Factory delegateFactory) {
    // Same wrapping as create, but typed as Dagger's internal Provider instead of
    // javax.inject.Provider.
    return InstanceFactory.create(new CustomLocalNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
