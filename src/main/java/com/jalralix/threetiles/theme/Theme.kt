package com.jalralix.threetiles.theme

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SuppressWarnings("MagicNumber")
enum class Theme(val id: String, val folder: String, val seasonal: Boolean = false) {
	/**
	 * Keep each SerialName equal to its id, because serialized values and findById lookups use the
	 * same strings.
	 */
	@SerialName("summer")
	Summer("summer", "summer"),

	@SerialName("fruits")
	Fruits("fruits", "fruits"),

	@SerialName("flowers")
	Flowers("flowers", "flowers"),

	@SerialName("sakura")
	Sakura("sakura", "sakura"),

	@SerialName("sea")
	Sea("sea", "sea"),

	@SerialName("space")
	Space("space", "space"),

	@SerialName("beauty")
	Beauty("beauty", "beauty"),

	@SerialName("travel")
	Travel("travel", "travel"),

	@SerialName("egypt")
	Egypt("egypt", "egypt"),

	@SerialName("dino")
	Dino("dino", "dino"),

	@SerialName("west")
	WildWest("west", "west"),

	@SerialName("women")
	Women("women", "women"),

	@SerialName("kids")
	Kids("kids", "kids"),

	@SerialName("farm")
	Farm("farm", "farm"),

	@SerialName("london")
	London("london", "london"),

	@SerialName("fantasy")
	Fantasy("fantasy", "fantasy"),

	@SerialName("sport")
	Sport("sport", "sport"),

	@SerialName("halloween")
	Halloween("halloween", "halloween", seasonal = true),

	@SerialName("christmas")
	Xmas("christmas", "christmas", seasonal = true),

	@SerialName("lunar")
	Lunar("lunar", "lunar", seasonal = true),

	@SerialName("valentine")
	Valentine("valentine", "valentine", seasonal = true),

	@SerialName("patrick")
	Patrick("patrick", "patrick", seasonal = true),

	@SerialName("easter")
	Easter("easter", "easter", seasonal = true),

	@SerialName("summertle")
	SummerTle("summertle", "summertle", seasonal = true),

	@SerialName("sweets")
	Sweets("sweets", "sweets", seasonal = true),

	@SerialName("magic")
	Magic("magic", "magic", seasonal = true),

	@SerialName("chemistry")
	Chemistry("chemistry", "chemistry", seasonal = true);

	companion object {

		/**
		 * The last non-seasonal entry in declaration order, currently Sport. Reordering or adding
		 * entries changes the default.
		 */
		val default: Theme
			get() = Theme.values()
				.last { !it.seasonal }

		/**
		 * Returns null for an unknown id rather than falling back to the default.
		 */
		fun findById(id: String) = values().find { it.id == id }
	}
}
