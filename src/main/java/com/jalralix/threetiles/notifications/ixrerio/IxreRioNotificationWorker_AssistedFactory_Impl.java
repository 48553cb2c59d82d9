/*
 * Routes each worker request to IxreRioNotificationWorker_Factory.get. Two static helpers wrap one
 * new instance of this class in an InstanceFactory for the dependency graph.
 */
package com.jalralix.threetiles.notifications.ixrerio;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

/**
 * Assisted factory implementation built around a IxreRioNotificationWorker_Factory. Its create(Context,
 * WorkerParameters) signature receives the arguments WorkManager supplies for each worker.
 */
public final class IxreRioNotificationWorker_AssistedFactory_Impl implements IxreRioNotificationWorker_AssistedFactory {
  private final IxreRioNotificationWorker_Factory delegateFactory;

  public IxreRioNotificationWorker_AssistedFactory_Impl(
      IxreRioNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IxreRioNotificationWorker create(Context appContext, WorkerParameters params) {
    // No state is kept between calls; each request is handed unchanged to the delegate factory.
    return delegateFactory.get(appContext, params);
  }

  /**
   * A new Impl is built on every call, and the resulting provider returns that single instance
   * each time it is asked.
   */
  public static Provider<IxreRioNotificationWorker_AssistedFactory> create(
      IxreRioNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new IxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Matches create except for its return type, Dagger's internal Provider, which some graph code
   * requires.
   */
  public static dagger.internal.Provider<IxreRioNotificationWorker_AssistedFactory> createFactoryProvider(IxreRioNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new IxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
