/*
 * Contract for injecting a TileView's members through a component cast.
 */
package app.joker.animation;

public interface TileViewInjector {
    void injectTileView(TileView view);
}
