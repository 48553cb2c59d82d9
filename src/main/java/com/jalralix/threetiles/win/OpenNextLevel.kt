/*
 * Win result that sends the player on to the next level.
 */
package com.jalralix.threetiles.win

internal data object OpenNextLevel : WinState()
