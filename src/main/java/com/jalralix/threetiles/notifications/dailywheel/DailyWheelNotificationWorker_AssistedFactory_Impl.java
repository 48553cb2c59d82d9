/*
 * Lets DailyWheelNotificationWorker_Factory satisfy the assisted factory interface, so a worker is
 * built from a Context and WorkerParameters given at run time.
 */
package com.jalralix.threetiles.notifications.dailywheel;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Thin adapter: the only state is the DailyWheelNotificationWorker_Factory, and every worker is
 * made by it.
 */
public final class DailyWheelNotificationWorker_AssistedFactory_Impl implements DailyWheelNotificationWorker_AssistedFactory {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  private final DailyWheelNotificationWorker_Factory delegateFactory;

  public DailyWheelNotificationWorker_AssistedFactory_Impl(
      DailyWheelNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DailyWheelNotificationWorker create(Context context, WorkerParameters workerParams) {
    // Forwards context and workerParams in the same order; nothing is checked or changed here.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<DailyWheelNotificationWorker_AssistedFactory> create(
      DailyWheelNotificationWorker_Factory delegateFactory) {
    // Wraps a freshly built adapter, so this provider returns that one shared instance on every
    // get.
    return InstanceFactory.create(new DailyWheelNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DailyWheelNotificationWorker_AssistedFactory> createFactoryProvider(
      DailyWheelNotificationWorker_Factory delegateFactory) {
    // Twin of create, returned as a Dagger-internal Provider.
    return InstanceFactory.create(new DailyWheelNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
