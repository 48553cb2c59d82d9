/*
 * Builds the Json used to parse MainBadgesConfig: unknown keys are skipped, "type" names the
 * BadgeConfig subtype, and type values the module cannot match are read by LtoBadgeSerializer.
 */
package com.jalralix.threetiles.badge.config

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

fun MainBadgesConfig.Companion.buildParser(): Json {
    return Json {
        ignoreUnknownKeys = true
        classDiscriminator = "type"
        useArrayPolymorphism = false
        serializersModule = SerializersModule {
            polymorphic(BadgeConfig::class) {
                defaultDeserializer { LtoBadgeSerializer }
            }
        }
    }
}
