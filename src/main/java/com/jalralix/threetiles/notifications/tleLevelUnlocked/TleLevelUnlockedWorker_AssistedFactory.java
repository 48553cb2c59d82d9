/*
 * Assisted factory type that builds a TleLevelUnlockedWorker from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.tleLevelUnlocked;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TleLevelUnlockedWorker_AssistedFactory extends WorkerAssistedFactory<TleLevelUnlockedWorker> {
}
