/*
 * A top icon variant backed by a single resource id, which may be null.
 */
package com.jalralix.threetiles.collections.list

data class StaticIcon(val iconResId: Int?) : Icon()
