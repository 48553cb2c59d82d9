/*
 * Adapts TleAlmostEndedWorker_Factory to the assisted factory interface, so a TleAlmostEndedWorker
 * can be built from arguments supplied at run time.
 */
package com.jalralix.threetiles.notifications.tleAlmostEnded;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Sole state is the TleAlmostEndedWorker_Factory. Worker construction is fully delegated to it.
 */
public final class TleAlmostEndedWorker_AssistedFactory_Impl implements TleAlmostEndedWorker_AssistedFactory {
  private final TleAlmostEndedWorker_Factory delegateFactory;

  public TleAlmostEndedWorker_AssistedFactory_Impl(TleAlmostEndedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleAlmostEndedWorker create(Context context, WorkerParameters workerParams) {
    // Hands context and workerParams to the delegate in order and returns its result untouched.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<TleAlmostEndedWorker_AssistedFactory> create(
      TleAlmostEndedWorker_Factory delegateFactory) {
    // Creates one adapter per call and wraps it, and the InstanceFactory returns that adapter on
    // every get.
    return InstanceFactory.create(new TleAlmostEndedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TleAlmostEndedWorker_AssistedFactory> createFactoryProvider(
      TleAlmostEndedWorker_Factory delegateFactory) {
    // Does exactly what create does, with a dagger.internal.Provider return type.
    return InstanceFactory.create(new TleAlmostEndedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
