/*
 * A game change that names the tray item whose secret opens.
 */
package app.game.model

data class OpenSecretChange(
    val trayItemId: Int
) : GameChange()
