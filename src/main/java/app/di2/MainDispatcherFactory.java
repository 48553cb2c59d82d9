/*
 * Hands out the kotlinx.coroutines CoroutineDispatcher returned by
 * DispatcherModule.mainDispatcher(), which takes no other inputs. Each get() asks the module
 * again, and a null dispatcher throws a NullPointerException through checkNotNullFromProvides.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
    public final DispatcherModule module;

    public MainDispatcherFactory(DispatcherModule module) {
        this.module = module;
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher get() {
        return mainDispatcher(module);
    }

    public static MainDispatcherFactory create(DispatcherModule module) {
        return new MainDispatcherFactory(module);
    }

    public static kotlinx.coroutines.CoroutineDispatcher mainDispatcher(DispatcherModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.mainDispatcher());
    }
}
