/*
 * Hands the Application from its provider to DatabaseModule.database and returns the AppDatabase
 * it yields. get() does no caching, so each call reads the provider and asks the module again.
 */
package app.di2;

import android.app.Application;

import com.jalralix.threetiles.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseFactory implements Factory<AppDatabase> {
  public final DatabaseModule module;

  public final Provider<Application> applicationProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static DatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }

  /**
   * Static so a caller can use it directly with a module and Application it already holds. A null
   * from the module raises NullPointerException.
   */
  public static AppDatabase database(DatabaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides((instance.database(application)));
  }

  @Override
  public AppDatabase get() {
    return database(module, applicationProvider.get());
  }
}
