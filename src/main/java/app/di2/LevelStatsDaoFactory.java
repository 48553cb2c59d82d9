/*
 * Yields a LevelStatsDao by reading an AppDatabase from databaseProvider and passing it, with the
 * held DatabaseModule, to levelStatsDao. Nothing is cached here, so each get() goes through the
 * provider and the module once more.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.LevelStatsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LevelStatsDaoFactory implements Factory<LevelStatsDao> {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public LevelStatsDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LevelStatsDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new LevelStatsDaoFactory(module, databaseProvider);
  }

  /**
   * Wraps the module result in Dagger's provides null check, which throws NullPointerException on
   * null.
   */
  public static LevelStatsDao levelStatsDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.levelStatsDao(appDatabase)));
  }

  @Override
  public LevelStatsDao get() {
    return levelStatsDao(module, databaseProvider.get());
  }
}
