/*
 * Produces a LevelPoolDao from DatabaseModule.levelPoolDao, using the AppDatabase that
 * databaseProvider returns at call time. get() and any caller that already holds a module and a
 * database both go through the static levelPoolDao helper.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.LevelPoolDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LevelPoolDaoFactory implements Factory<LevelPoolDao> {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public LevelPoolDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LevelPoolDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new LevelPoolDaoFactory(module, databaseProvider);
  }

  /**
   * A null from the module surfaces as a NullPointerException rather than as a null DAO.
   */
  public static LevelPoolDao levelPoolDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.levelPoolDao(appDatabase)));
  }

  @Override
  public LevelPoolDao get() {
    return levelPoolDao(module, databaseProvider.get());
  }
}
