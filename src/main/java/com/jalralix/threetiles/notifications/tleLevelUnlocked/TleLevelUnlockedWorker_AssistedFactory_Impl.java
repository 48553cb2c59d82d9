package com.jalralix.threetiles.notifications.tleLevelUnlocked;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tlelevelunlockednotification.TleLevelUnlockedWorkerFactory;

/**
 * Only stores the TleLevelUnlockedWorkerFactory. Workers are always obtained from its get method.
 */
public final class TleLevelUnlockedWorker_AssistedFactory_Impl implements TleLevelUnlockedWorker_AssistedFactory {
  private final TleLevelUnlockedWorkerFactory delegateFactory;

  public TleLevelUnlockedWorker_AssistedFactory_Impl(TleLevelUnlockedWorkerFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TleLevelUnlockedWorker create(Context context, WorkerParameters workerParams) {
    // Context and WorkerParameters are forwarded untouched, with nothing kept between calls.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<TleLevelUnlockedWorker_AssistedFactory> create(
      TleLevelUnlockedWorkerFactory delegateFactory) {
    // A fresh instance per call is wrapped with AutoShowState.create.
    return InstanceFactory.create(new TleLevelUnlockedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TleLevelUnlockedWorker_AssistedFactory> createFactoryProvider(
      TleLevelUnlockedWorkerFactory delegateFactory) {
    // Identical to create apart from the Provider2 return type.
    return InstanceFactory.create(new TleLevelUnlockedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
