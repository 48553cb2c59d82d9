package com.jalralix.threetiles.inapps.playable;

/**
 * Entry point that inject() casts the component to, in order to fill a TriplePlayableInAppFragment's
 * fields.
 */
public interface TriplePlayableInAppFragmentInjector {
    void injectTriplePlayableInAppFragment(TriplePlayableInAppFragment triplePlayableInAppFragment);
}
