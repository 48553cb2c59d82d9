/*
 * Assisted factory type that builds a SubscriptionGiftNotificationWorker from a Context and
 * WorkerParameters at run time.
 */
package com.jalralix.threetiles.notifications.subscription_gift;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SubscriptionGiftNotificationWorker_AssistedFactory extends WorkerAssistedFactory<SubscriptionGiftNotificationWorker> {
}
