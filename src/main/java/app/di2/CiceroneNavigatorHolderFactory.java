package app.di2;

import app.navigation.AppRouter;

/**
 * Passes the value of ciceroneProvider to RouterModule on every get(). Nothing is cached here, so
 * each call asks both the provider and the module again.
 */
@SuppressWarnings("unchecked")
public final class CiceroneNavigatorHolderFactory implements dagger.internal.Factory<ad.j> {
  public final RouterModule module;

  public final dagger.internal.Provider<ad.d<AppRouter>> ciceroneProvider;

  public CiceroneNavigatorHolderFactory(RouterModule module,
      dagger.internal.Provider<ad.d<AppRouter>> ciceroneProvider) {
    this.module = module;
    this.ciceroneProvider = ciceroneProvider;
  }

  @Override
  public ad.j get() {
    return ciceroneNavigatorHolder(module,
        ciceroneProvider.get());
  }

  /**
   * This is static so a caller that already holds the argument can skip the provider. It applies
   * the same check on the module's result as get().
   */
  public static ad.j ciceroneNavigatorHolder(RouterModule routerModule,
      ad.d<AppRouter> cicerone) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(routerModule.ciceroneNavigatorHolder(cicerone));
  }

  public static CiceroneNavigatorHolderFactory create(RouterModule module,
      dagger.internal.Provider<ad.d<AppRouter>> ciceroneProvider) {
    return new CiceroneNavigatorHolderFactory(module, ciceroneProvider);
  }
}
