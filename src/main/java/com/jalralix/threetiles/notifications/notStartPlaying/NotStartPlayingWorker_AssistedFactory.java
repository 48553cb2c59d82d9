/*
 * Assisted factory type that Hilt's WorkManager support uses to build a NotStartPlayingWorker from
 * runtime arguments.
 */
package com.jalralix.threetiles.notifications.notStartPlaying;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface NotStartPlayingWorker_AssistedFactory extends WorkerAssistedFactory<NotStartPlayingWorker> {}
