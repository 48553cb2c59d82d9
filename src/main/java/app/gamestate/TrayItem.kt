/*
 * A mutable tray tile used by TrayIdMigration. An id or tripleId of 0 means not yet assigned.
 */
package app.gamestate

internal class TrayItem(
    var category: String,
    var type: Int,
    var id: Int,
    var tripleId: Int
)
