/*
 * Implements the assisted factory for TleLevelUnlockedWorker by delegating to
 * TleLevelUnlockedWorker_Factory, taking a Context and WorkerParameters per request.
 */
package com.jalralix.threetiles.notifications.tleLevelUnlocked;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Only stores the TleLevelUnlockedWorker_Factory. Workers are always obtained from its get method.
 */
public final class TleLevelUnlockedWorker_AssistedFactory_Impl implements TleLevelUnlockedWorker_AssistedFactory {
  /**
   * Final, and fixed at construction.
   */
  private final TleLevelUnlockedWorker_Factory delegateFactory;

  public TleLevelUnlockedWorker_AssistedFactory_Impl(TleLevelUnlockedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleLevelUnlockedWorker create(Context context, WorkerParameters workerParams) {
    // Both arguments reach the delegate unchanged; this method adds no logic of its own.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<TleLevelUnlockedWorker_AssistedFactory> create(
      TleLevelUnlockedWorker_Factory delegateFactory) {
    // The provider holds the single adapter made here and returns it on each get.
    return InstanceFactory.create(new TleLevelUnlockedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TleLevelUnlockedWorker_AssistedFactory> createFactoryProvider(
      TleLevelUnlockedWorker_Factory delegateFactory) {
    // Mirrors create except for the declared Provider type.
    return InstanceFactory.create(new TleLevelUnlockedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
