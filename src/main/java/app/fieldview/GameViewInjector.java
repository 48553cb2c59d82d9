package app.fieldview;

import com.jalralix.threetiles.game.view.fieldview.GameView;

/**
 * The object from generatedComponent() must implement this to fill in a GameView's members.
 */
public interface GameViewInjector {
    void injectGameView(GameView view);
}
