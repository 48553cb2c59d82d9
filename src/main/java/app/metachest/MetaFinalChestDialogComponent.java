package app.metachest;

import com.jalralix.threetiles.meta.chest.MetaFinalChestDialog;

/**
 * The fragment component's injector for MetaFinalChestDialog, as FragmentComponentBase names it.
 */
public interface MetaFinalChestDialogComponent {
  void injectMetaFinalChestDialog(MetaFinalChestDialog dialog);
}
