/*
 * Forwards each worker request to EveningNotificationWorker_Factory.get. Its static methods wrap
 * one new instance of this class in an InstanceFactory for the dependency graph.
 */
package com.jalralix.threetiles.notifications.evening;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

/**
 * Assisted factory implementation built around an EveningNotificationWorker_Factory. Its create(Context,
 * WorkerParameters) signature receives the arguments WorkManager supplies for each worker.
 */
public final class EveningNotificationWorker_AssistedFactory_Impl implements EveningNotificationWorker_AssistedFactory {
  private final EveningNotificationWorker_Factory delegateFactory;

  public EveningNotificationWorker_AssistedFactory_Impl(
      EveningNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EveningNotificationWorker create(Context appContext, WorkerParameters params) {
    // Nothing is cached here; every call goes straight to the delegate with the context and
    // parameters it was given.
    return delegateFactory.get(appContext, params);
  }

  /**
   * Each call builds a fresh Impl, and the returned provider yields that one instance on every
   * get.
   */
  public static Provider<EveningNotificationWorker_AssistedFactory> create(
      EveningNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new EveningNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but is typed as Dagger's internal Provider, for graph code that
   * expects that type.
   */
  public static dagger.internal.Provider<EveningNotificationWorker_AssistedFactory> createFactoryProvider(EveningNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new EveningNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
