/*
 * Fills the two lazy dependency fields of App. injectMembers wraps each provider with
 * DoubleCheck.lazy, so the initializer and the worker factory are obtained from their provider
 * only on the first get() and then reused. Each wrapper is handed to a static setter that assigns
 * the field directly; the setters can also be called alone with a prepared Lazy.
 */
package app.di;

import androidx.hilt.work.HiltWorkerFactory;

import com.jalralix.threetiles.core.App;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import moduleinit.AppInitializer;

public final class AppMembersInjector implements MembersInjector<App> {
  public final Provider<AppInitializer> appInitializer;

  public final Provider<HiltWorkerFactory> workerFactory;

  public AppMembersInjector(Provider<AppInitializer> appInitializer,
      Provider<HiltWorkerFactory> workerFactory) {
    this.appInitializer = appInitializer;
    this.workerFactory = workerFactory;
  }

  public static MembersInjector<App> create(Provider<AppInitializer> appInitializer,
      Provider<HiltWorkerFactory> workerFactory) {
    return new AppMembersInjector(appInitializer, workerFactory);
  }

  @Override
  public void injectMembers(App instance) {
    // A fresh Lazy is built on each injectMembers call, so the cached value belongs to the
    // injected instance, not to this injector.
    injectAppInitializerLazy(instance, DoubleCheck.lazy(appInitializer));
    injectWorkerFactoryLazy(instance, DoubleCheck.lazy(workerFactory));
  }

  public static void injectAppInitializerLazy(App instance,
      Lazy<AppInitializer> appInitializerLazy) {
    instance.appInitializerLazy = appInitializerLazy;
  }

  public static void injectWorkerFactoryLazy(App instance,
      Lazy<HiltWorkerFactory> workerFactoryLazy) {
    instance.workerFactoryLazy = workerFactoryLazy;
  }
}
