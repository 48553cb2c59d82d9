package app.migration

/**
 * The migrations of one stored format, whose versions run from [fromVersion] to [toVersion].
 */
data class Migrator(
    val fromVersion: Int,
    val toVersion: Int,
    val migrations: List<JsonMigration>,
)
