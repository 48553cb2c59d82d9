/*
 * Builds one of an AppDatabase_Impl's DAOs on demand. Each instance holds a switch index, and
 * invoke() creates the DAO that index selects.
 */
package com.jalralix.threetiles.database;

public final class AppDatabaseProvider implements t50.a_2 {
  public final int switchIndex;

  public final AppDatabase_Impl database;

  public AppDatabaseProvider(final AppDatabase_Impl database, final int switchIndex) {
    this.switchIndex = switchIndex;
    this.database = database;
  }

  @Override
  public final Object invoke() {
    switch (this.switchIndex) {
      case 0: return AppDatabase_Impl.createMetaLayerDao(this.database);
      case 1: return AppDatabase_Impl.createLevelDao(this.database);
      case 2: return AppDatabase_Impl.createLevelPoolDao(this.database);
      case 3: return AppDatabase_Impl.createMetaThemeInfoDao(this.database);
      case 4: return AppDatabase_Impl.createCollectionsDao(this.database);
      // Any index outside 0 to 4, negative ones included, gives the level stats DAO.
      default: return AppDatabase_Impl.createLevelStatsDao(this.database);
    }
  }
}
