/*
 * Takes an AppRouter from its provider and wraps it in a screens.Cicerone typed on AppRouter, via
 * RouterModule.cicerone. On every get() the router is resolved before the module is called. A null
 * Cicerone is rejected with a NullPointerException.
 */
package app.di2;

import app.navigation.AppRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CiceroneFactory implements Factory<screens.Cicerone<AppRouter>> {
    public final RouterModule module;
    public final Provider<AppRouter> routerProvider;

    public CiceroneFactory(RouterModule module, Provider<AppRouter> routerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
    }

    @Override
    public screens.Cicerone<AppRouter> get() {
        return cicerone(module, routerProvider.get());
    }

    public static CiceroneFactory create(RouterModule module, Provider<AppRouter> router) {
        return new CiceroneFactory(module, router);
    }

    public static screens.Cicerone<AppRouter> cicerone(RouterModule instance, AppRouter router) {
        return Preconditions.checkNotNullFromProvides(instance.cicerone(router));
    }
}
