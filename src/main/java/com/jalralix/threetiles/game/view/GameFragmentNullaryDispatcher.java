/*
 * Adapts a GameFragment into a Kotlin no-argument lambda, letting one class stand in for four
 * different callbacks.
 */
package com.jalralix.threetiles.game.view;

import kotlin.jvm.functions.Function0;

// No-argument callback that forwards to the GameFragment handler selected by dispatchId.
public final class GameFragmentNullaryDispatcher implements Function0 {

    public final int dispatchId;
    public final GameFragment fragment;


    public GameFragmentNullaryDispatcher(GameFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (dispatchId) {
            // Any id other than 0, 1 or 2 falls here, so an id of 3 or -1 both return
            // storePlatformBoosterView's result.
            default:
                return GameFragment.storePlatformBoosterView(fragment);
            case 1:
                return GameFragment.trackStartGameReset(fragment);
            case 0:
                return GameFragment.storeBigMenuButtonView(fragment);
            case 2:
                return GameFragment.storeRefillOptions(fragment);
        }
    }
}
