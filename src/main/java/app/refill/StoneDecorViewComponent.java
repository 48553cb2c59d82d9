package app.refill;

import com.jalralix.threetiles.game.view.view.StoneDecorView;

/**
 * The object from generatedComponent() must implement this to fill in a StoneDecorView's members.
 */
public interface StoneDecorViewComponent {
    void injectStoneDecorView(StoneDecorView view);
}
