/*
 * Implements the NotStartPlayingWorker assisted factory by handing each create call to the
 * NotStartPlayingWorker_Factory stored at construction. Both static methods wrap one fresh
 * instance in an InstanceFactory, so repeated gets on that provider share that single object.
 */
package com.jalralix.threetiles.notifications.notStartPlaying;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class NotStartPlayingWorker_AssistedFactory_Impl implements NotStartPlayingWorker_AssistedFactory {
  private final NotStartPlayingWorker_Factory delegateFactory;

  public NotStartPlayingWorker_AssistedFactory_Impl(NotStartPlayingWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotStartPlayingWorker create(Context context, WorkerParameters parameters) {
    // The runtime Context and WorkerParameters are forwarded unchanged, and the delegate's result
    // is returned as is.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<NotStartPlayingWorker_AssistedFactory> create(
      NotStartPlayingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotStartPlayingWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, except that the return type is dagger.internal.Provider, not
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<NotStartPlayingWorker_AssistedFactory> createFactoryProvider(NotStartPlayingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotStartPlayingWorker_AssistedFactory_Impl(delegateFactory));
  }
}
