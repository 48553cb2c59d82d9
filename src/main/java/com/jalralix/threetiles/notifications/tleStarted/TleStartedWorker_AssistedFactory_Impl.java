/*
 * Implements the TleStartedWorker assisted factory by forwarding each create call to its stored
 * TleStartedWorker_Factory. The two static methods wrap one new instance in an InstanceFactory,
 * whose get returns that same object every time.
 */
package com.jalralix.threetiles.notifications.tleStarted;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class TleStartedWorker_AssistedFactory_Impl implements TleStartedWorker_AssistedFactory {
  private final TleStartedWorker_Factory delegateFactory;

  public TleStartedWorker_AssistedFactory_Impl(TleStartedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleStartedWorker create(Context context, WorkerParameters parameters) {
    // The Context and WorkerParameters pass through untouched, and the delegate's result is
    // returned unchanged.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TleStartedWorker_AssistedFactory> create(
      TleStartedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but the result is typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<TleStartedWorker_AssistedFactory> createFactoryProvider(TleStartedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleStartedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
