package com.jalralix.threetiles.notifications.morning;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build MorningNotificationWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface MorningNotificationWorker_AssistedFactory extends WorkerAssistedFactory<MorningNotificationWorker> {}
