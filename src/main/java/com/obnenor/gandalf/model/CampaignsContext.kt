/*
 * Holds the campaign context payload as Gson fills it: campaign models, native elements, features,
 * products, content and limits. Campaign models become Campaign objects for one user only when
 * parsedCampaigns is called, and the element views are rebuilt on every read.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class CampaignsContext {
	@SerializedName("campaigns")
	var campaignModels: List<CampaignModel>? = null

	@SerializedName("native_elements")
	var elementModels: List<NativeElement>? = null

	@SerializedName("app_features")
	var features: Map<String, Any>? = null

	@SerializedName("product_ids")
	var defaultProducts: List<DefaultProduct>? = null

	@SerializedName("default_content")
	var defaultContent: List<DefaultContentItem>? = null

	@SerializedName("content")
	var content: Map<String, ContentGroup> = emptyMap()

	@SerializedName("tracked_app_ids")
	var trackedAppIds: Set<String>? = null

	@SerializedName("limits")
	var limits: Limits? = null

	@SerializedName("context_built_at")
	var contextBuildTime: Double = Double.EMPTY

	/**
	 * Returns null when the payload had no campaigns; otherwise it converts each model with the
	 * given userId.
	 */
	fun parsedCampaigns(userId: String): List<Campaign>? {
		return campaignModels?.map {
			Campaign.createFrom(it, userId)
		}
	}

	/**
	 * Maps each element name to its parameter names. An element without params gets an empty list,
	 * and for a repeated name the last element wins.
	 */
	val nativeElements: Map<String, List<String>>
		get() = elementModels?.associate { el ->
			el.name to (el.params?.map { p -> p.name } ?: emptyList())
		} ?: emptyMap()

	/**
	 * Returns the names of elements whose type is exactly "spot", in list order, keeping any
	 * duplicates.
	 */
	val spots: List<String>
		get() = elementModels?.filter { el -> el.type == "spot" }?.map { el -> el.name }
			?: emptyList()
}
