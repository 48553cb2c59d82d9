package com.jalralix.threetiles.dialogs.loader;

/**
 * The fragment component's injector for FullscreenLoaderDialog, as FragmentComponentBase names it.
 */
public interface FullscreenLoaderDialogComponent {
  void injectFullscreenLoaderDialog(FullscreenLoaderDialog dialog);
}
