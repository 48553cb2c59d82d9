/*
 * Turns a Cicerone of AppRouter into a NavigatorHolder through
 * RouterModule.ciceroneNavigatorHolder. get() resolves the single Cicerone provider and delegates
 * to the static method, which throws if the module returns null.
 */
package app.di2;

import app.navigation.AppRouter;

@SuppressWarnings("unchecked")
public final class CiceroneNavigatorHolderFactory implements dagger.internal.Factory<screens.NavigatorHolder> {
  public final RouterModule module;

  public final dagger.internal.Provider<screens.Cicerone<AppRouter>> ciceroneProvider;

  public CiceroneNavigatorHolderFactory(RouterModule module,
      dagger.internal.Provider<screens.Cicerone<AppRouter>> ciceroneProvider) {
    this.module = module;
    this.ciceroneProvider = ciceroneProvider;
  }

  @Override
  public screens.NavigatorHolder get() {
    return ciceroneNavigatorHolder(module,
        ciceroneProvider.get());
  }

  public static screens.NavigatorHolder ciceroneNavigatorHolder(RouterModule routerModule,
      screens.Cicerone<AppRouter> cicerone) {
    // The Cicerone is passed unchanged; the module alone decides how the holder is derived from
    // it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(routerModule.ciceroneNavigatorHolder(cicerone));
  }

  public static CiceroneNavigatorHolderFactory create(RouterModule module,
      dagger.internal.Provider<screens.Cicerone<AppRouter>> ciceroneProvider) {
    return new CiceroneNavigatorHolderFactory(module, ciceroneProvider);
  }
}
