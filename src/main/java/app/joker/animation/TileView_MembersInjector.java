/*
 * Dagger members injector that sets a TileView's tileStore, tileIconFactory and
 * tileBackgroundFactory fields. injectMembers takes one value from each provider in that order and
 * hands it to the matching static method. That method assigns the field directly, so the static
 * methods also let one field be set on its own.
 */
package app.joker.animation;

import dagger.internal.Provider;
import app.tiles.BackgroundTileFactory;
import app.tiles.TileIconFactory;
import tiles.TileAssetResolver;
import dagger.MembersInjector;

public final class TileView_MembersInjector implements MembersInjector<TileView> {
  public final Provider<TileAssetResolver> tileStoreProvider;

  public final Provider<TileIconFactory> tileIconFactoryProvider;

  public final Provider<BackgroundTileFactory> tileBackgroundFactoryProvider;

  public TileView_MembersInjector(Provider<TileAssetResolver> tileStoreProvider,
      Provider<TileIconFactory> tileIconFactoryProvider,
      Provider<BackgroundTileFactory> tileBackgroundFactoryProvider) {
    this.tileStoreProvider = tileStoreProvider;
    this.tileIconFactoryProvider = tileIconFactoryProvider;
    this.tileBackgroundFactoryProvider = tileBackgroundFactoryProvider;
  }

  public static MembersInjector<TileView> create(Provider<TileAssetResolver> tileStoreProvider,
      Provider<TileIconFactory> tileIconFactoryProvider,
      Provider<BackgroundTileFactory> tileBackgroundFactoryProvider) {
    // Factory that only calls the constructor and returns the instance typed as MembersInjector.
    return new TileView_MembersInjector(tileStoreProvider, tileIconFactoryProvider, tileBackgroundFactoryProvider);
  }

  @Override
  public void injectMembers(TileView instance) {
    // Provider get() is called anew on every injection, so each binding decides whether tiles
    // share one resolver or factory.
    injectTileStore(instance, tileStoreProvider.get());
    injectTileIconFactory(instance, tileIconFactoryProvider.get());
    injectTileBackgroundFactory(instance, tileBackgroundFactoryProvider.get());
  }

  public static void injectTileStore(TileView instance, TileAssetResolver tileStore) {
    // Direct assignment replaces any resolver the view already held.
    instance.tileStore = tileStore;
  }

  public static void injectTileIconFactory(TileView instance, TileIconFactory tileIconFactory) {
    instance.tileIconFactory = tileIconFactory;
  }

  public static void injectTileBackgroundFactory(TileView instance,
      BackgroundTileFactory tileBackgroundFactory) {
    instance.tileBackgroundFactory = tileBackgroundFactory;
  }
}
