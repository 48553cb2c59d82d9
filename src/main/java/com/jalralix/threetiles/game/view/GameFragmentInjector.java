/*
 * Contract through which a dependency graph fills a GameFragment's injected fields.
 */
package com.jalralix.threetiles.game.view;

public interface GameFragmentInjector {
    void injectGameFragment(GameFragment fragment);
}
