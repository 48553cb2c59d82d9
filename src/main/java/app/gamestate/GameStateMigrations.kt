/*
 * Lists the saved-game migrations in ascending version order, 2 to 5, for the Migrator in
 * GameStateStorage.
 */
package app.gamestate

import app.migration.JsonMigration

internal object GameStateMigrations {
    val migrations: List<JsonMigration> = listOf(
        AddCategoryMigration.instance,
        TrayIdMigration.instance,
        InitialTilesCountMigration.instance,
        SecondCellMigration.instance,
    )
}
