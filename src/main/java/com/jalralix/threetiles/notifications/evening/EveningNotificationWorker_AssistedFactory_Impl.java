package com.jalralix.threetiles.notifications.evening;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import eveningdelegate.EveningWorkerDelegate;

import dagger.internal.InstanceFactory;

/**
 * Assisted factory implementation built around an EveningWorkerDelegate. Its create(Context,
 * WorkerParameters) signature receives the arguments WorkManager supplies for each worker.
 */
public final class EveningNotificationWorker_AssistedFactory_Impl implements EveningNotificationWorker_AssistedFactory {
  private EveningWorkerDelegate delegateFactory;

  public EveningNotificationWorker_AssistedFactory_Impl(
      EveningWorkerDelegate delegateFactory) {
  }

  @Override
  public EveningNotificationWorker create(Context appContext, WorkerParameters params) {
    throw null;
  }

  /**
   * Each call builds a new factory and wraps that instance in a Provider.
   */
  public static Provider<EveningNotificationWorker_AssistedFactory> create(
      EveningWorkerDelegate delegateFactory) {
    return InstanceFactory.create(new EveningNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
