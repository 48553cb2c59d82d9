/*
 * Lock icon for a list item; the flag controls whether it animates.
 */
package com.jalralix.threetiles.collections.list

internal data class AnimatedLockIcon(val showAnimation: Boolean) : LockIcon()
