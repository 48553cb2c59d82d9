/*
 * Assisted factory type that builds a TleAlmostEndedWorker from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.tleAlmostEnded;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TleAlmostEndedWorker_AssistedFactory extends WorkerAssistedFactory<TleAlmostEndedWorker> {
}
