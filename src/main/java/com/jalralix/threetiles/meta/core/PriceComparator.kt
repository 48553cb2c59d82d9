/*
 * Orders layers by ascending price, so stars are spent on the cheapest paid layers first.
 */
package com.jalralix.threetiles.meta.core

import app.meta.layers.MetaLayerWithConfig

class PriceComparator : Comparator<MetaLayerWithConfig> {
  override fun compare(first: MetaLayerWithConfig, second: MetaLayerWithConfig): Int {
    return compareValues(first.price, second.price)
  }
}
