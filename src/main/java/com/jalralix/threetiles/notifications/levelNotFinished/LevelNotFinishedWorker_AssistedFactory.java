/*
 * Assisted factory type that Hilt's WorkManager support uses to build a LevelNotFinishedWorker
 * from runtime arguments.
 */
package com.jalralix.threetiles.notifications.levelNotFinished;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface LevelNotFinishedWorker_AssistedFactory extends WorkerAssistedFactory<LevelNotFinishedWorker> {}
