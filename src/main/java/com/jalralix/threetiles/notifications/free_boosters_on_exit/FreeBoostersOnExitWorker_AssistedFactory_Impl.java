/*
 * Bridges FreeBoostersOnExitWorker_Factory to the assisted factory interface, so a
 * FreeBoostersOnExitWorker can be requested with a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.free_boosters_on_exit;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Carries only the FreeBoostersOnExitWorker_Factory. Building each worker is left entirely to it.
 */
public final class FreeBoostersOnExitWorker_AssistedFactory_Impl implements FreeBoostersOnExitWorker_AssistedFactory {
  private final FreeBoostersOnExitWorker_Factory delegateFactory;

  public FreeBoostersOnExitWorker_AssistedFactory_Impl(
      FreeBoostersOnExitWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FreeBoostersOnExitWorker create(Context context, WorkerParameters workerParams) {
    // Returns the delegate's result directly, with both arguments passed through as received.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<FreeBoostersOnExitWorker_AssistedFactory> create(
      FreeBoostersOnExitWorker_Factory delegateFactory) {
    // A new adapter is made per call and held by the InstanceFactory, which returns that same
    // adapter each time it is asked.
    return InstanceFactory.create(new FreeBoostersOnExitWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FreeBoostersOnExitWorker_AssistedFactory> createFactoryProvider(
      FreeBoostersOnExitWorker_Factory delegateFactory) {
    // Builds the same wrapper as create but returns it as dagger.internal.Provider.
    return InstanceFactory.create(new FreeBoostersOnExitWorker_AssistedFactory_Impl(delegateFactory));
  }
}
