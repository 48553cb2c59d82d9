package com.jalralix.threetiles.notifications.tleStarted;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tlestartednotification.LocalTleStartedWorkerFactory;

/**
 * Holds only the LocalTleStartedWorkerFactory and defers all worker construction to it.
 */
public final class LocalTleStartedWorker_AssistedFactory_Impl implements LocalTleStartedWorker_AssistedFactory {
  private final LocalTleStartedWorkerFactory delegateFactory;

  public LocalTleStartedWorker_AssistedFactory_Impl(LocalTleStartedWorkerFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocalTleStartedWorker create(Context context, WorkerParameters workerParams) {
    // Passes both arguments straight through. Nothing is checked or cached here.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<LocalTleStartedWorker_AssistedFactory> create(
      LocalTleStartedWorkerFactory delegateFactory) {
    // Builds a new instance on each call, wrapped by AutoShowState.create.
    return InstanceFactory.create(new LocalTleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LocalTleStartedWorker_AssistedFactory> createFactoryProvider(
      LocalTleStartedWorkerFactory delegateFactory) {
    // Same as create, but the result is declared as Provider2.
    return InstanceFactory.create(new LocalTleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
