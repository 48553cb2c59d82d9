package com.jalralix.threetiles.sync.dialog;

/**
 * The fragment component's injector for SyncSuccessDialog, as FragmentComponentBase names it.
 */
public interface SyncSuccessDialogInjector {
  void injectSyncSuccessDialog(SyncSuccessDialog dialog);
}
