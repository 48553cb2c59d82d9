package com.obnenor.gandalf.model

import ff.c_2

class CampaignsContext {
	@c_2("campaigns")
	var campaignModels: List<CampaignModel>? = null

	@c_2("native_elements")
	var elementModels: List<NativeElement>? = null

	@c_2("app_features")
	var features: Map<String, Any>? = null

	@c_2("product_ids")
	var defaultProducts: List<DefaultProduct>? = null

	@c_2("default_content")
	var defaultContent: List<DefaultContentItem>? = null

	/**
	 * Non-null, unlike the other collections, which default to null.
	 */
	@c_2("content")
	var content: Map<String, ContentGroup> = emptyMap()

	@c_2("tracked_app_ids")
	var trackedAppIds: Set<String>? = null

	@c_2("limits")
	var limits: Limits? = null

	@c_2("context_built_at")
	var contextBuildTime: Double = Double.EMPTY

	/**
	 * Returns null, not an empty list, when no campaign models are set; every campaign gets the
	 * same userId.
	 */
	fun parsedCampaigns(userId: String): List<Campaign>? {
		return campaignModels?.map {
			Campaign.createFrom(it, userId)
		}
	}

	/**
	 * Elements with null params map to an empty list; with duplicate names, the last element wins.
	 */
	val nativeElements: Map<String, List<String>>
		get() = elementModels?.associate { el ->
			el.name to (el.params?.map { p -> p.name } ?: emptyList())
		} ?: emptyMap()

	/**
	 * Keeps the element order of elementModels.
	 */
	val spots: List<String>
		get() = elementModels?.filter { el -> el.type == "spot" }?.map { el -> el.name }
			?: emptyList()
}
