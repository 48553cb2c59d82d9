/*
 * Implements the NextSeasonCloseWorker assisted factory through a single final
 * NextSeasonCloseWorker_Factory delegate, which receives every create call. The two static methods
 * each put one new instance inside an InstanceFactory, whose get keeps returning that instance.
 */
package com.jalralix.threetiles.notifications.nextSeasonClose;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class NextSeasonCloseWorker_AssistedFactory_Impl implements NextSeasonCloseWorker_AssistedFactory {
  private final NextSeasonCloseWorker_Factory delegateFactory;

  public NextSeasonCloseWorker_AssistedFactory_Impl(NextSeasonCloseWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NextSeasonCloseWorker create(Context context, WorkerParameters parameters) {
    // The Context and WorkerParameters pass unchanged to the delegate's get, whose result is
    // returned directly.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<NextSeasonCloseWorker_AssistedFactory> create(
      NextSeasonCloseWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NextSeasonCloseWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Matches create except that the result is typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<NextSeasonCloseWorker_AssistedFactory> createFactoryProvider(NextSeasonCloseWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NextSeasonCloseWorker_AssistedFactory_Impl(delegateFactory));
  }
}
