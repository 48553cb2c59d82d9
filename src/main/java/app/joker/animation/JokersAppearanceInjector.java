/*
 * Contract the component is cast to for injecting a JokersAppearanceView's members.
 */
package app.joker.animation;

import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView;

public interface JokersAppearanceInjector {
    void injectJokersAppearanceView(JokersAppearanceView view);
}
