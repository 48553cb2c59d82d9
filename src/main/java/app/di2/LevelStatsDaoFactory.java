package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.LevelStatsDao;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Supplies LevelStatsDao from the AppDatabase that databaseProvider gives. Nothing is cached, so
 * each get call reaches the module again.
 */
public final class LevelStatsDaoFactory implements Factory<LevelStatsDao> {
  public final DatabaseModule module;

  public final Provider2<AppDatabase> databaseProvider;

  public LevelStatsDaoFactory(DatabaseModule module, Provider2<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LevelStatsDaoFactory create(DatabaseModule module,
      Provider2<AppDatabase> databaseProvider) {
    return new LevelStatsDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result passes through checkNotNullFromProvides before it is returned.
   */
  public static LevelStatsDao levelStatsDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.levelStatsDao(appDatabase)));
  }

  @Override
  public LevelStatsDao get() {
    return levelStatsDao(module, databaseProvider.get());
  }
}
