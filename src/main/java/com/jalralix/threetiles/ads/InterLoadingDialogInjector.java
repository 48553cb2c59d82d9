/*
 * Declares the injection entry point that supplies dependencies to an InterLoadingDialog.
 */
package com.jalralix.threetiles.ads;

public interface InterLoadingDialogInjector {
    void injectInterLoadingDialog(InterLoadingDialog dialog);
}
