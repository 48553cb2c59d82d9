/*
 * Builds a Json parser whose serializers module handles RemoteAppState.Element polymorphically.
 * The subclasses lambda registers each concrete element type, so only those types can be encoded
 * or decoded.
 */
package com.jalralix.threetiles.sync.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

fun RemoteAppState.Companion.createParser(
    subclasses: PolymorphicModuleBuilder<RemoteAppState.Element>.() -> Unit
): Json {
    return Json {
        SerializersModule {
            polymorphic(
                RemoteAppState.Element::class,
                builderAction = subclasses
            )
        }.also {
            // Assigning the module inside the Json builder makes the returned parser use it.
            this.serializersModule = it
        }
    }
}
