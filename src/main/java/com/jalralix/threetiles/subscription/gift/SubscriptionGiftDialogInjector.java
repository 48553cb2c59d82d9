package com.jalralix.threetiles.subscription.gift;

/**
 * Declares the call through which the component injects a SubscriptionGiftDialog.
 */
public interface SubscriptionGiftDialogInjector {
	void injectSubscriptionGiftDialog(SubscriptionGiftDialog dialog);
}
