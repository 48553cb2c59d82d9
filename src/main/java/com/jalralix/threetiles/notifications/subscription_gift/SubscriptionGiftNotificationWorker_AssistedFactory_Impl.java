/*
 * Turns SubscriptionGiftNotificationWorker_Factory into the assisted factory interface, building a
 * SubscriptionGiftNotificationWorker from the Context and WorkerParameters given at run time.
 */
package com.jalralix.threetiles.notifications.subscription_gift;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Keeps just the SubscriptionGiftNotificationWorker_Factory and routes every worker request to its
 * get method.
 */
public final class SubscriptionGiftNotificationWorker_AssistedFactory_Impl implements SubscriptionGiftNotificationWorker_AssistedFactory {
  /**
   * Set once by the constructor; being final, it cannot be swapped later.
   */
  private final SubscriptionGiftNotificationWorker_Factory delegateFactory;

  public SubscriptionGiftNotificationWorker_AssistedFactory_Impl(
      SubscriptionGiftNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionGiftNotificationWorker create(Context context, WorkerParameters workerParams) {
    // No validation happens here, so any null argument reaches the delegate's get as is.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<SubscriptionGiftNotificationWorker_AssistedFactory> create(
      SubscriptionGiftNotificationWorker_Factory delegateFactory) {
    // Each call wraps a new adapter, and the provider then returns that one adapter every time.
    return InstanceFactory.create(new SubscriptionGiftNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SubscriptionGiftNotificationWorker_AssistedFactory> createFactoryProvider(
      SubscriptionGiftNotificationWorker_Factory delegateFactory) {
    // Same as create, declared with Dagger's internal Provider type.
    return InstanceFactory.create(new SubscriptionGiftNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
