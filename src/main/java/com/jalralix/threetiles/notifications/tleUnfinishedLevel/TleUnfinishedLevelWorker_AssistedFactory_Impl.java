package com.jalralix.threetiles.notifications.tleUnfinishedLevel;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import tleunfinishedlevelworker.TleUnfinishedLevelWorker_Factory;

/**
 * Concrete assisted factory behind the TleUnfinishedLevelWorker_AssistedFactory interface.
 */
public final class TleUnfinishedLevelWorker_AssistedFactory_Impl implements TleUnfinishedLevelWorker_AssistedFactory {
  private TleUnfinishedLevelWorker_Factory delegateFactory;

  public TleUnfinishedLevelWorker_AssistedFactory_Impl(TleUnfinishedLevelWorker_Factory delegateFactory) {
  }

  @Override
  public TleUnfinishedLevelWorker create(Context context, WorkerParameters parameters) {
    throw null;
  }

  /**
   * Each call builds a new factory around the given delegate and returns it as a Provider of the
   * interface type, not this class.
   */
  public static Provider<TleUnfinishedLevelWorker_AssistedFactory> create(
      TleUnfinishedLevelWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TleUnfinishedLevelWorker_AssistedFactory_Impl(delegateFactory));
  }
}
