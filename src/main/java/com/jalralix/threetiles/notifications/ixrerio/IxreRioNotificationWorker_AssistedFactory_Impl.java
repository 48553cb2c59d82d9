package com.jalralix.threetiles.notifications.ixrerio;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dailygiftdelegate.IxreRioWorkerDelegate;

import dagger.internal.InstanceFactory;

/**
 * Assisted factory implementation built around a IxreRioWorkerDelegate. Its create(Context,
 * WorkerParameters) signature receives the arguments WorkManager supplies for each worker.
 */
public final class IxreRioNotificationWorker_AssistedFactory_Impl implements IxreRioNotificationWorker_AssistedFactory {
  private IxreRioWorkerDelegate delegateFactory;

  public IxreRioNotificationWorker_AssistedFactory_Impl(
      IxreRioWorkerDelegate delegateFactory) {
  }

  @Override
  public IxreRioNotificationWorker create(Context appContext, WorkerParameters params) {
    throw null;
  }

  /**
   * Each call builds a new factory and wraps that instance in a Provider.
   */
  public static Provider<IxreRioNotificationWorker_AssistedFactory> create(
      IxreRioWorkerDelegate delegateFactory) {
    return InstanceFactory.create(new IxreRioNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
