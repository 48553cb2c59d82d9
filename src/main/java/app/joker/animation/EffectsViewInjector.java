/*
 * Contract the component is cast to for injecting an EffectsView's members.
 */
package app.joker.animation;

import com.jalralix.threetiles.game.view.fieldview.view.EffectsView;

public interface EffectsViewInjector {
    void injectEffectsView(EffectsView view);
}
