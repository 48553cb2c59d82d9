package com.jalralix.threetiles.ads.rewards.loading;

/**
 * Declares the single injection entry point for RvLoadingDialog.
 */
public interface RvLoadingDialogInjector {
  void injectRvLoadingDialog(RvLoadingDialog uiRvLoadingDialog);
}
