/*
 * Assisted factory type that builds a DailyWheelNotificationWorker from a Context and
 * WorkerParameters.
 */
package com.jalralix.threetiles.notifications.dailywheel;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DailyWheelNotificationWorker_AssistedFactory extends WorkerAssistedFactory<DailyWheelNotificationWorker> {
}
