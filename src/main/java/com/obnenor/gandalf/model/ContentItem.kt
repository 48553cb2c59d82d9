package com.obnenor.gandalf.model

import ff.c_2

/**
 * Reading key or link before they are assigned throws UninitializedPropertyAccessException.
 */
class ContentItem {
	@c_2("key")
	lateinit var key: String

	@c_2("link")
	lateinit var link: String

	@c_2("previews")
	var previews: List<String> = emptyList()

	@c_2("tags")
	var tags: List<String> = emptyList()
}
