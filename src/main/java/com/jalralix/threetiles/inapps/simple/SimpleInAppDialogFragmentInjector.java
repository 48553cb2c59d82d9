/*
 * Interface with one method that takes a SimpleInAppDialogFragment to inject into.
 */
package com.jalralix.threetiles.inapps.simple;

public interface SimpleInAppDialogFragmentInjector {
    void injectSimpleInAppDialogFragment(final SimpleInAppDialogFragment simpleInAppDialogFragment);
}
