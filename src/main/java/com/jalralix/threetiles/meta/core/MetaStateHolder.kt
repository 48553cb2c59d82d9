/*
 * Injectable InitializableModule that receives a MetaStateManager without storing it.
 */
package com.jalralix.threetiles.meta.core

import javax.inject.Inject
import moduleinit.InitializableModule

class MetaStateHolder @Inject constructor(
  metaStateManager: MetaStateManager
) : InitializableModule() {}
