package com.jalralix.threetiles.notifications.subscription_gift;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build SubscriptionGiftNotificationWorker with run-time
 * arguments.
 */
public interface SubscriptionGiftNotificationWorker_AssistedFactory extends WorkerAssistedFactory<SubscriptionGiftNotificationWorker> {
}
