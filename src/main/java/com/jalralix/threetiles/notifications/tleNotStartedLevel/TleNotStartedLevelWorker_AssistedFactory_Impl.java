package com.jalralix.threetiles.notifications.tleNotStartedLevel;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import tlenotstartedlevelworker.TleNotStartedLevelWorker_Factory;

/**
 * Concrete assisted factory behind the TleNotStartedLevelWorker_AssistedFactory interface.
 */
public final class TleNotStartedLevelWorker_AssistedFactory_Impl implements TleNotStartedLevelWorker_AssistedFactory {
  private TleNotStartedLevelWorker_Factory delegateFactory;

  public TleNotStartedLevelWorker_AssistedFactory_Impl(TleNotStartedLevelWorker_Factory delegateFactory) {
  }

  @Override
  public TleNotStartedLevelWorker create(Context context, WorkerParameters parameters) {
    throw null;
  }

  /**
   * Each call builds a new factory around the given delegate and returns it as a Provider of the
   * interface type, not this class.
   */
  public static Provider<TleNotStartedLevelWorker_AssistedFactory> create(
      TleNotStartedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleNotStartedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }
}
