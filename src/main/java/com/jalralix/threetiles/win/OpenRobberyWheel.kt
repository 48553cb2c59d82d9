/*
 * Win result sent when the collected chest is of type Wheel.
 */
package com.jalralix.threetiles.win

internal data object OpenRobberyWheel : WinState()
