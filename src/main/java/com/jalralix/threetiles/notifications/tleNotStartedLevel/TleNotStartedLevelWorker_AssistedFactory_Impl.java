/*
 * Implements the TleNotStartedLevelWorker assisted factory by sending each create call to the
 * TleNotStartedLevelWorker_Factory kept in a final field. The static create and
 * createFactoryProvider each wrap one new instance in an InstanceFactory, so every get on the
 * returned provider gives that same instance.
 */
package com.jalralix.threetiles.notifications.tleNotStartedLevel;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class TleNotStartedLevelWorker_AssistedFactory_Impl implements TleNotStartedLevelWorker_AssistedFactory {
  private final TleNotStartedLevelWorker_Factory delegateFactory;

  public TleNotStartedLevelWorker_AssistedFactory_Impl(TleNotStartedLevelWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleNotStartedLevelWorker create(Context context, WorkerParameters parameters) {
    // Both runtime arguments reach the delegate's get unchanged, and its result is returned
    // directly to the caller.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TleNotStartedLevelWorker_AssistedFactory> create(
      TleNotStartedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleNotStartedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Identical to create apart from its declared return type, dagger.internal.Provider.
   */
  public static dagger.internal.Provider<TleNotStartedLevelWorker_AssistedFactory> createFactoryProvider(TleNotStartedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleNotStartedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }
}
