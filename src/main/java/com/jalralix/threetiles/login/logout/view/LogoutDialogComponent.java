package com.jalralix.threetiles.login.logout.view;

/**
 * The fragment component's injector for LogoutDialog, as FragmentComponentBase names it.
 */
public interface LogoutDialogComponent {
  void injectLogoutDialog(LogoutDialog dialog);
}
