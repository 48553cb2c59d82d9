/*
 * Assisted factory type that Hilt's WorkManager support uses to build a TleStartedWorker from
 * runtime arguments.
 */
package com.jalralix.threetiles.notifications.tleStarted;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface TleStartedWorker_AssistedFactory extends WorkerAssistedFactory<TleStartedWorker> {}
