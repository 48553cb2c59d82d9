/*
 * Supplies a CollectionsDao for dependency injection by having DatabaseModule derive it from an
 * AppDatabase. get() resolves the database through its provider on every call and passes it to the
 * static collectionsDao helper, which refuses a null result.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.CollectionsDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CollectionsDaoFactory implements Factory<CollectionsDao> {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public CollectionsDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CollectionsDao get() {
    // The AppDatabase is looked up here, when the DAO is requested, not when the factory is built,
    // and nothing is cached between calls.
    return collectionsDao(module, databaseProvider.get());
  }

  public static CollectionsDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new CollectionsDaoFactory(module, databaseProvider);
  }

  public static CollectionsDao collectionsDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.collectionsDao(database));
  }
}
