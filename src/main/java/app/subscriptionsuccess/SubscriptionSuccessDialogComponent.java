package app.subscriptionsuccess;

import com.jalralix.threetiles.subscription.success.SubscriptionSuccessDialog;

/**
 * The fragment component's injector for SubscriptionSuccessDialog, as FragmentComponentBase names it.
 */
public interface SubscriptionSuccessDialogComponent {
  void injectSubscriptionSuccessDialog(SubscriptionSuccessDialog dialog);
}
