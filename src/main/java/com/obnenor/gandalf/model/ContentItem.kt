/*
 * Holds one content entry; key and link are lateinit, so reading either before it is set throws.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class ContentItem {
	@SerializedName("key")
	lateinit var key: String

	@SerializedName("link")
	lateinit var link: String

	@SerializedName("previews")
	var previews: List<String> = emptyList()

	@SerializedName("tags")
	var tags: List<String> = emptyList()
}
