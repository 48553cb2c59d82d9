/*
 * Supplies a MetaLayerDao, which DatabaseModule.metaPieceDao builds from the AppDatabase that
 * databaseProvider returns. The type bound and returned is MetaLayerDao; metaPieceDao is only the
 * name of the module method that builds it.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.MetaLayerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MetaPieceDaoFactory implements Factory<MetaLayerDao> {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public MetaPieceDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static MetaPieceDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new MetaPieceDaoFactory(module, databaseProvider);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a DAO.
   */
  public static MetaLayerDao metaPieceDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides((instance.metaPieceDao(appDatabase)));
  }

  @Override
  public MetaLayerDao get() {
    return metaPieceDao(module, databaseProvider.get());
  }
}
