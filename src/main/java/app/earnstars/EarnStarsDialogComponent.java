package app.earnstars;

import com.jalralix.threetiles.meta.earnstars.EarnStarsDialog;

/**
 * The fragment component's injector for EarnStarsDialog, as FragmentComponentBase names it.
 */
public interface EarnStarsDialogComponent {
  void injectEarnStarsDialog(EarnStarsDialog dialog);
}
