package com.jalralix.threetiles.login.success.view;

/**
 * The fragment component's injector for LoginSuccessDialog, as FragmentComponentBase names it.
 */
public interface LoginSuccessDialogComponent {
  void injectLoginSuccessDialog(LoginSuccessDialog dialog);
}
