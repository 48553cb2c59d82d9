package app.bonussuccess;

import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment;

/**
 * The fragment component's injector for BonusSuccessDialogFragment, as FragmentComponentBase names it.
 */
public interface BonusSuccessDialogComponent {
  void injectBonusSuccessDialogFragment(BonusSuccessDialogFragment dialog);
}
