package com.jalralix.threetiles.norlatix.rush.ui.rush;

/**
 * Hilt_ObraTraFragment.inject casts its generated component to this interface.
 */
public interface ObraTraFragmentComponent {
    void injectObraTraFragment(ObraTraFragment fragment);
}
