/*
 * Implements the WelcomeBackNotificationWorker assisted factory by handing each create call to the
 * WelcomeBackNotificationWorker_Factory stored at construction. The static create and
 * createFactoryProvider each wrap one fresh instance in an InstanceFactory, so every get on the
 * returned provider yields that same instance.
 */
package com.jalralix.threetiles.notifications.welcomeback;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class WelcomeBackNotificationWorker_AssistedFactory_Impl implements WelcomeBackNotificationWorker_AssistedFactory {
  private final WelcomeBackNotificationWorker_Factory delegateFactory;

  public WelcomeBackNotificationWorker_AssistedFactory_Impl(WelcomeBackNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WelcomeBackNotificationWorker create(Context context, WorkerParameters parameters) {
    // Both runtime arguments are forwarded unchanged to the delegate's get, and this method
    // returns its result without altering it.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<WelcomeBackNotificationWorker_AssistedFactory> create(
      WelcomeBackNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WelcomeBackNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Differs from create only in its return type, dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<WelcomeBackNotificationWorker_AssistedFactory> createFactoryProvider(WelcomeBackNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WelcomeBackNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
