/*
 * Sealed base for win outcomes, so when-expressions over its subclasses can be exhaustive.
 */
package com.jalralix.threetiles.win

public sealed class WinState
