package com.jalralix.threetiles.database.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import app.levels.CollectedElement
import app.levels.GsonProvider

/**
 * Stores the list as JSON text. The TypeToken keeps the element type, so reading builds
 * CollectedElement items.
 */
class CollectedElementsTypeConverter {
	@TypeConverter
	fun from(collectedElements: List<CollectedElement>): String =
		GsonProvider.createGson().toJson(
			collectedElements,
			object: TypeToken<List<CollectedElement>>() {}.type
		)

	@TypeConverter
	fun to(collectedElements: String): List<CollectedElement> =
		GsonProvider.createGson().fromJson(
			collectedElements,
			object: TypeToken<List<CollectedElement>>() {}.type
		)
}
