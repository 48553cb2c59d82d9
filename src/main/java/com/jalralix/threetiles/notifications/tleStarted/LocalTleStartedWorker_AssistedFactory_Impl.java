/*
 * Satisfies the LocalTleStartedWorker assisted factory with LocalTleStartedWorker_Factory, so a
 * worker is made from the Context and WorkerParameters supplied at run time.
 */
package com.jalralix.threetiles.notifications.tleStarted;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds only the LocalTleStartedWorker_Factory and defers all worker construction to it.
 */
public final class LocalTleStartedWorker_AssistedFactory_Impl implements LocalTleStartedWorker_AssistedFactory {
  private final LocalTleStartedWorker_Factory delegateFactory;

  public LocalTleStartedWorker_AssistedFactory_Impl(LocalTleStartedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocalTleStartedWorker create(Context context, WorkerParameters workerParams) {
    // Returns exactly what the delegate's get produces for these two arguments.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<LocalTleStartedWorker_AssistedFactory> create(
      LocalTleStartedWorker_Factory delegateFactory) {
    // Builds a new adapter on each call, and the resulting provider gives back that same adapter
    // whenever asked.
    return InstanceFactory.create(new LocalTleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LocalTleStartedWorker_AssistedFactory> createFactoryProvider(
      LocalTleStartedWorker_Factory delegateFactory) {
    // Same body as create, typed as Dagger's internal Provider.
    return InstanceFactory.create(new LocalTleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
