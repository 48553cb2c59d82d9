package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.LevelPoolDao;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Supplies LevelPoolDao from the AppDatabase that databaseProvider gives. Each get call fetches
 * the database again and calls the module again.
 */
public final class LevelPoolDaoFactory implements Factory<LevelPoolDao> {
  public final DatabaseModule module;

  public final Provider2<AppDatabase> databaseProvider;

  public LevelPoolDaoFactory(DatabaseModule module, Provider2<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LevelPoolDaoFactory create(DatabaseModule module,
      Provider2<AppDatabase> databaseProvider) {
    return new LevelPoolDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result passes through checkNotNullFromProvides before it is returned.
   */
  public static LevelPoolDao levelPoolDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.levelPoolDao(appDatabase)));
  }

  @Override
  public LevelPoolDao get() {
    return levelPoolDao(module, databaseProvider.get());
  }
}
