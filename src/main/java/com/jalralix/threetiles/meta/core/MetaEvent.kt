/*
 * Sealed set of three meta events, so a when over MetaEvent can cover every case without an else.
 */
package com.jalralix.threetiles.meta.core

import app.meta.Resource

sealed class MetaEvent {
  data class NewLayersBundle(
    val previousResource: Resource,
    val previousRevision: Int
  ) : MetaEvent()

  data class NewLayer(
    val previousResource: Resource,
    val lastLayerResource: Resource,
  ) : MetaEvent()

  data object NewTheme : MetaEvent()
}
