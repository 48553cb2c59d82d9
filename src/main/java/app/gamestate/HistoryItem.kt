/*
 * A mutable history entry used by TrayIdMigration. trayItemId stays 0 when the entry is not
 * matched.
 */
package app.gamestate

internal class HistoryItem(
    var category: String,
    var type: Int,
    var trayItemId: Int
)
