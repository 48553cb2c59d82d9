package com.jalralix.threetiles.notifications.ixrerio;

import android.content.Context;

import androidx.work.WorkerParameters;

import dailygiftnotification.CustomIxreRioNotificationWorkerFactory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adds nothing over CustomIxreRioNotificationWorkerFactory. Each create call is forwarded to its
 * get with the same two arguments.
 */
public final class CustomIxreRioNotificationWorker_AssistedFactory_Impl implements CustomIxreRioNotificationWorker_AssistedFactory {
  private final CustomIxreRioNotificationWorkerFactory delegateFactory;

  public CustomIxreRioNotificationWorker_AssistedFactory_Impl(
      CustomIxreRioNotificationWorkerFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomIxreRioNotificationWorker create(Context context, WorkerParameters workerParams) {
    // Both arguments are passed as received. Nothing is checked or cached here, so every call asks
    // the delegate again.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<CustomIxreRioNotificationWorker_AssistedFactory> create(
      CustomIxreRioNotificationWorkerFactory delegateFactory) {
    // Builds a fresh instance on every call, then wraps it with AutoShowState.create.
    return InstanceFactory.create(new CustomIxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CustomIxreRioNotificationWorker_AssistedFactory> createFactoryProvider(
      CustomIxreRioNotificationWorkerFactory delegateFactory) {
    // Identical construction to create. Only the declared return type differs: Provider2 rather
    // than Provider.
    return InstanceFactory.create(new CustomIxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
