/*
 * Assisted factory type that Hilt's WorkManager support uses to build a MorningNotificationWorker
 * from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.morning;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface MorningNotificationWorker_AssistedFactory extends WorkerAssistedFactory<MorningNotificationWorker> {}
