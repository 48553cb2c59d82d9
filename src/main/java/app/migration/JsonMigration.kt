package app.migration

/**
 * One step of a stored JSON format: brings data written in the version before [version] up to
 * [version].
 */
abstract class JsonMigration(val version: Int) {

    abstract fun migrate(json: Any): Any
}
