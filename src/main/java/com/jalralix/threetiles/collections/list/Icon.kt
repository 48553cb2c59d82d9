/*
 * Sealed root for a list item's top icon, so `when` expressions over its subtypes can be checked
 * for exhaustiveness.
 */
package com.jalralix.threetiles.collections.list

sealed class Icon
