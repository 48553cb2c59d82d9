/*
 * Declares the single call that Hilt_UnavailableCollectionFragment.inject() makes on its cast
 * fragment component.
 */
package com.jalralix.threetiles.collections.unavailable;

public interface UnavailableCollectionFragmentComponent {
    void injectUnavailableCollectionFragment(UnavailableCollectionFragment unavailableCollectionFragment);
}
