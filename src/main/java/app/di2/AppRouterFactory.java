/*
 * Hands out the AppRouter built by RouterModule.appRouter(), which takes no other inputs. Each
 * get() calls the module again and rejects a null result with a NullPointerException.
 */
package app.di2;

import app.navigation.AppRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRouterFactory implements Factory<AppRouter> {

    public final RouterModule module;

    public AppRouterFactory(RouterModule module) {
        this.module = module;
    }

    @Override
    public AppRouter get() {
        return appRouter(module);
    }

    public static AppRouterFactory create(RouterModule module) {
        return new AppRouterFactory(module);
    }

    public static AppRouter appRouter(RouterModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.appRouter());
    }
}
