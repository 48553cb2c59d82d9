/*
 * Implements the LevelNotFinishedWorker assisted factory by forwarding each create call to a
 * LevelNotFinishedWorker_Factory held in a final field. Both static methods wrap one new instance
 * in an InstanceFactory, so every get on the returned provider yields that same object.
 */
package com.jalralix.threetiles.notifications.levelNotFinished;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class LevelNotFinishedWorker_AssistedFactory_Impl implements LevelNotFinishedWorker_AssistedFactory {
  private final LevelNotFinishedWorker_Factory delegateFactory;

  public LevelNotFinishedWorker_AssistedFactory_Impl(LevelNotFinishedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LevelNotFinishedWorker create(Context context, WorkerParameters parameters) {
    // The Context and WorkerParameters go unchanged to the delegate's get, and its result is
    // returned as is.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LevelNotFinishedWorker_AssistedFactory> create(
      LevelNotFinishedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LevelNotFinishedWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<LevelNotFinishedWorker_AssistedFactory> createFactoryProvider(LevelNotFinishedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LevelNotFinishedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
