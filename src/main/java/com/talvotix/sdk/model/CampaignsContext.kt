package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.features.model.FeatureConfig

/**
 * Контекст кампаний: кампании, контент, лимиты и прочие данные для приложения.
 */
class CampaignsContext {

    @SerializedName("app_features")
    var features: Map<String, FeatureConfig>? = null

    /**
     * Defaults to an empty map rather than null, unlike the other collections.
     */
    @SerializedName("content")
    var content: Map<String, ContentGroup> = emptyMap()

    @SerializedName("context_built_at")
    var contextBuildTime: Double = 0.0

    @SerializedName("limits")
    var limits: Limits? = null

    @SerializedName("default_content")
    var defaultContent: List<DefaultContentItem>? = null

    @SerializedName("campaigns")
    var campaignModels: List<CampaignModel>? = null

    @SerializedName("product_ids")
    var defaultProducts: List<DefaultProduct>? = null

    /**
     * Функция разбирает модели [CampaignModel] и создает соответственные классы [Campaign].
     *
     * @param userId идентификатор пользователя, для которого доступны кампании
     * @return список кампаний или null, если моделей нет
     */
    fun parsedCampaigns(userId: String): List<Campaign>? {
        // Returns null when campaignModels is null. An empty model list gives an empty result, and
        // each model is built with the same userId.
        return campaignModels?.map { model -> Campaign.createFrom(model, userId) }
    }
}
