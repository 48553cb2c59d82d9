/*
 * Assisted factory type that builds a FreeBoostersOnExitWorker from a Context and
 * WorkerParameters.
 */
package com.jalralix.threetiles.notifications.free_boosters_on_exit;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FreeBoostersOnExitWorker_AssistedFactory extends WorkerAssistedFactory<FreeBoostersOnExitWorker> {
}
