/*
 * Assisted factory type that Hilt's WorkManager support uses to build a NextSeasonCloseWorker from
 * runtime arguments.
 */
package com.jalralix.threetiles.notifications.nextSeasonClose;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface NextSeasonCloseWorker_AssistedFactory extends WorkerAssistedFactory<NextSeasonCloseWorker> {}
