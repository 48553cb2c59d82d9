/*
 * Option callback used when showing the bonus success dialog; it sets the builder flag.
 */
package com.jalralix.threetiles.inapps.playable

import dialogoptions.DialogBuilder

object DialogConfigurator {
  fun configure(builder: DialogBuilder) {
    builder.setFlag(true)
  }
}
