package com.jalralix.threetiles.login.login.view;

/**
 * The fragment component's injector for LoginDialog, as FragmentComponentBase names it.
 */
public interface LoginDialogComponent {
  void injectLoginDialog(LoginDialog dialog);
}
