package com.jalralix.threetiles.notifications.custom_locals;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import localnotification.BillingClientConnector;

/**
 * Holds no state beyond the delegate. Every worker comes from BillingClientConnector.get.
 */
public final class CustomLocalNotificationWorker_AssistedFactory_Impl implements CustomLocalNotificationWorker_AssistedFactory {
  private final BillingClientConnector delegateFactory;

  public CustomLocalNotificationWorker_AssistedFactory_Impl(BillingClientConnector delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomLocalNotificationWorker create(Context context, WorkerParameters workerParams) {
    // Context and WorkerParameters pass through unchanged, so the delegate alone decides how each
    // worker is built.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Each call wraps a new instance around the given delegate via AutoShowState.create.
   */
  public static Provider<CustomLocalNotificationWorker_AssistedFactory> create(BillingClientConnector delegateFactory) {
    return InstanceFactory.create(new CustomLocalNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create, returned as Provider2 instead of Provider.
   */
  public static dagger.internal.Provider<CustomLocalNotificationWorker_AssistedFactory> createFactoryProvider(BillingClientConnector delegateFactory) {
    return InstanceFactory.create(new CustomLocalNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
