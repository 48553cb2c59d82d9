/*
 * Win result that asks to open the screen for the given tle type.
 */
package com.jalralix.threetiles.win

import com.jalralix.threetiles.tle.data.TleType

internal class OpenTleScreen(val tleType: TleType) : WinState()
