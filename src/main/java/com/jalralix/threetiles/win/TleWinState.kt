/*
 * Win state variant that carries the TleType tied to this win.
 */
package com.jalralix.threetiles.win

import com.jalralix.threetiles.tle.data.TleType

public class TleWinState(public val tleType: TleType) : WinState()
