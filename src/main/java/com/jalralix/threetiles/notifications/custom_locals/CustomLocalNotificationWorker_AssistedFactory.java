/*
 * Assisted factory type that builds a CustomLocalNotificationWorker from a Context and
 * WorkerParameters.
 */
package com.jalralix.threetiles.notifications.custom_locals;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CustomLocalNotificationWorker_AssistedFactory extends WorkerAssistedFactory<CustomLocalNotificationWorker> {
}
