/*
 * Assisted factory type that Hilt's WorkManager support uses to build a
 * WelcomeBackNotificationWorker from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.welcomeback;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface WelcomeBackNotificationWorker_AssistedFactory
  extends WorkerAssistedFactory<WelcomeBackNotificationWorker> {}
