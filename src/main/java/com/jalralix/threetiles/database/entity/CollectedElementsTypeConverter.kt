package com.jalralix.threetiles.database.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import app.levels.CollectionElement
import app.levels.GsonProvider

/**
 * Stores the list as JSON text. The TypeToken keeps the element type, so reading builds
 * CollectionElement items.
 */
class CollectedElementsTypeConverter {
	@TypeConverter
	fun from(collectedElements: List<CollectionElement>): String =
		GsonProvider.createGson().toJson(
			collectedElements,
			object: TypeToken<List<CollectionElement>>() {}.type
		)

	@TypeConverter
	fun to(collectedElements: String): List<CollectionElement> =
		GsonProvider.createGson().fromJson(
			collectedElements,
			object: TypeToken<List<CollectionElement>>() {}.type
		)
}
