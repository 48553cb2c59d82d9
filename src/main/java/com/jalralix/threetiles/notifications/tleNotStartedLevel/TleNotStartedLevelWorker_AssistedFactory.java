/*
 * Assisted factory type that Hilt's WorkManager support uses to build a TleNotStartedLevelWorker
 * from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.tleNotStartedLevel;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface TleNotStartedLevelWorker_AssistedFactory extends WorkerAssistedFactory<TleNotStartedLevelWorker> {}
