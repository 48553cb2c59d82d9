package com.jalralix.threetiles.notifications.welcomeback;

import welcomebackworker.WelcomeBackNotificationWorker_Factory;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

/**
 * Concrete assisted factory behind the WelcomeBackNotificationWorker_AssistedFactory interface,
 * with no other public methods.
 */
public final class WelcomeBackNotificationWorker_AssistedFactory_Impl implements WelcomeBackNotificationWorker_AssistedFactory {
  private WelcomeBackNotificationWorker_Factory delegateFactory;

  public WelcomeBackNotificationWorker_AssistedFactory_Impl(WelcomeBackNotificationWorker_Factory delegateFactory) {
  }

  @Override
  public WelcomeBackNotificationWorker create(Context context, WorkerParameters parameters) {
    throw null;
  }

  /**
   * Each call builds a new factory around the given delegate and returns it as a Provider of the
   * interface type.
   */
  public static Provider<WelcomeBackNotificationWorker_AssistedFactory> create(
      WelcomeBackNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WelcomeBackNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
