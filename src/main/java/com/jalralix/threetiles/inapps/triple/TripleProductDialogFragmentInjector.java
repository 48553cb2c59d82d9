/*
 * Interface with one method that takes a TripleProductDialogFragment to inject into.
 */
package com.jalralix.threetiles.inapps.triple;

public interface TripleProductDialogFragmentInjector {
    void injectTripleProductDialogFragment(final TripleProductDialogFragment tripleProductDialogFragment);
}
