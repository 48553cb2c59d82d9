/*
 * Obtains a ThemeInfoDao by passing the AppDatabase from its provider to
 * DatabaseModule.metaThemeInfoDao. Each get() resolves the database first and then asks the module
 * for the DAO, caching neither.
 */
package app.di2;

import com.jalralix.threetiles.database.AppDatabase;
import com.jalralix.threetiles.database.dao.ThemeInfoDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MetaThemeInfoDaoFactory implements Factory<ThemeInfoDao> {
    public final DatabaseModule module;

    public final Provider<AppDatabase> databaseProvider;

    public MetaThemeInfoDaoFactory(DatabaseModule module,
                                               Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ThemeInfoDao get() {
        return metaThemeInfoDao(module, databaseProvider.get());
    }

    public static MetaThemeInfoDaoFactory create(DatabaseModule module,
                                                             Provider<AppDatabase> databaseProvider) {
        return new MetaThemeInfoDaoFactory(module, databaseProvider);
    }

    /**
     * A caller that already holds the AppDatabase can get the DAO here without a factory instance.
     * A null return from the module throws a NullPointerException rather than returning null.
     */
    public static ThemeInfoDao metaThemeInfoDao(DatabaseModule instance,
                                                           AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.metaThemeInfoDao(database));
    }
}
