/*
 * Compares bonus bindings by their root view's y, smallest first; any other argument fails the
 * cast.
 */
package com.jalralix.threetiles.box.view

import com.jalralix.threetiles.databinding.ViewBoxBonusBinding

class YPositionComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return (a as ViewBoxBonusBinding).root.y.compareTo((b as ViewBoxBonusBinding).root.y)
    }
}
