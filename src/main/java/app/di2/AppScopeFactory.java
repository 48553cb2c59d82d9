/*
 * Builds an AppScope from an AppCoroutineScope by calling provideAppScope on AppModule's companion
 * object. No module instance is held, because the companion call needs none.
 */
package app.di2;

import appscope.AppScope;
import coroutine.AppCoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppScopeFactory implements Factory<AppScope> {
  public final Provider<AppCoroutineScope> scopeProvider;

  public AppScopeFactory(Provider<AppCoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AppScope get() {
    return provideAppScope(scopeProvider.get());
  }

  public static AppScopeFactory create(Provider<AppCoroutineScope> scopeProvider) {
    return new AppScopeFactory(scopeProvider);
  }

  /**
   * A null result from the companion call becomes a NullPointerException here.
   */
  public static AppScope provideAppScope(AppCoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides((AppModule.Companion.provideAppScope(scope)));
  }
}
