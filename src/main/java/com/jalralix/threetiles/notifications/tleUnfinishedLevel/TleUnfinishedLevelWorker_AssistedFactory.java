/*
 * Assisted factory type that Hilt's WorkManager support uses to build a TleUnfinishedLevelWorker
 * from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.tleUnfinishedLevel;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface TleUnfinishedLevelWorker_AssistedFactory extends WorkerAssistedFactory<TleUnfinishedLevelWorker> {}
