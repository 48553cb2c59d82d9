/*
 * Implements the TleUnfinishedLevelWorker assisted factory by forwarding each create call to the
 * TleUnfinishedLevelWorker_Factory given at construction. Both static methods place one new
 * instance inside an InstanceFactory, so each get on the resulting provider returns that one
 * instance.
 */
package com.jalralix.threetiles.notifications.tleUnfinishedLevel;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class TleUnfinishedLevelWorker_AssistedFactory_Impl implements TleUnfinishedLevelWorker_AssistedFactory {
  private final TleUnfinishedLevelWorker_Factory delegateFactory;

  public TleUnfinishedLevelWorker_AssistedFactory_Impl(TleUnfinishedLevelWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleUnfinishedLevelWorker create(Context context, WorkerParameters parameters) {
    // Both runtime arguments go unchanged to the delegate's get, and its result is returned as is.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TleUnfinishedLevelWorker_AssistedFactory> create(
      TleUnfinishedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleUnfinishedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Matches create except for the declared return type, dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<TleUnfinishedLevelWorker_AssistedFactory> createFactoryProvider(TleUnfinishedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleUnfinishedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }
}
