/*
 * Sealed base of the decor kinds, so `when` over it can be exhaustive.
 */
package com.jalralix.threetiles.dialogs

sealed class DecorType
