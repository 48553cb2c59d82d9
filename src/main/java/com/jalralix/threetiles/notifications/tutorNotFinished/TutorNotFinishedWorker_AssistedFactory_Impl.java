/*
 * Implements the TutorNotFinishedWorker assisted factory by passing every create call to a
 * TutorNotFinishedWorker_Factory held in a final field. The two static methods each wrap one new
 * instance in an InstanceFactory, so repeated gets on that provider return that same instance.
 */
package com.jalralix.threetiles.notifications.tutorNotFinished;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class TutorNotFinishedWorker_AssistedFactory_Impl implements TutorNotFinishedWorker_AssistedFactory {
  private final TutorNotFinishedWorker_Factory delegateFactory;

  public TutorNotFinishedWorker_AssistedFactory_Impl(TutorNotFinishedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TutorNotFinishedWorker create(Context context, WorkerParameters parameters) {
    // The Context and WorkerParameters go unchanged to the delegate's get, whose result is
    // returned directly.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TutorNotFinishedWorker_AssistedFactory> create(
      TutorNotFinishedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TutorNotFinishedWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<TutorNotFinishedWorker_AssistedFactory> createFactoryProvider(TutorNotFinishedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TutorNotFinishedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
