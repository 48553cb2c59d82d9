/*
 * Obtains a LevelDao by passing the AppDatabase from its provider to DatabaseModule.levelDao. The
 * database must be obtainable from databaseProvider whenever get() runs, because each call reads
 * it anew before asking the module.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.LevelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LevelDaoFactory implements Factory<LevelDao> {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public LevelDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LevelDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new LevelDaoFactory(module, databaseProvider);
  }

  /**
   * Rejects a null DAO from the module with a NullPointerException.
   */
  public static LevelDao levelDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.levelDao(appDatabase)));
  }

  @Override
  public LevelDao get() {
    return levelDao(module, databaseProvider.get());
  }
}
