package com.jalralix.threetiles.notifications.welcomeback;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build WelcomeBackNotificationWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface WelcomeBackNotificationWorker_AssistedFactory
  extends WorkerAssistedFactory<WelcomeBackNotificationWorker> {}
