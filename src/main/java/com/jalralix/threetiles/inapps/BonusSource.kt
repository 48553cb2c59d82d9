package com.jalralix.threetiles.inapps

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.tle.data.TleCategory
import com.talvotix.sdk.model.CampaignType

/**
 * Where a granted bonus comes from. The type names the source in analytics (see
 * transactionSourceName); the subclasses carry what each kind of source knows.
 */
open class BonusSource(val type: PurchaseSourceType) {

    enum class PurchaseSourceType {
        InAppRegular,
        InAppPlayable,
        RewardRegular,
        RewardPlayable,
        AppSharing,
        CoreChest,
        TleChest,
        TleStart,
        GameStart,
        TleComplete,
        FreePlayableSection,
        TleConversation,
        ComebackPopup,
        ComebackLocal,
        StreakChest,
        PremiumGift,
        DeepLinkPromoBonus,
        StarsForWin,
        MetaChest,
        MetaChestX2,
        DailyWheelInApp,
        DailyWheelReward,
        DailyWheelBonus,
        ValraNor,
        ObraTra
    }

    /**
     * A source started by a campaign event.
     */
    interface CampaignAware {
        val productId: String?
        val event: CampaignEvent?
        val campaignName: String?
    }

    /**
     * A source inside a limited-time event.
     */
    interface TleBonusSource {
        val productId: String?
    }

    /**
     * A purchased or rewarded product.
     */
    open class ProductBonusSource(
        type: PurchaseSourceType,
        override val productId: String?,
        override val event: CampaignEvent? = null,
        override val campaignName: String? = null,
        val campaignType: CampaignType? = null
    ) : BonusSource(type), CampaignAware

    /**
     * A product granted for a campaign request, such as a rewarded video.
     */
    class BonusRequest(
        source: PurchaseSourceType,
        productId: String?,
        event: CampaignEvent?,
        campaignName: String?,
        campaignType: CampaignType? = null
    ) : ProductBonusSource(source, productId, event, campaignName, campaignType)

    /**
     * A bonus of a limited-time event, told apart by the event's category.
     */
    class BonusEventCategorized(
        source: PurchaseSourceType,
        val tleCategory: TleCategory?
    ) : BonusSource(source), TleBonusSource {
        override val productId: String?
            get() = null
    }

    /**
     * Boosters of an ended limited-time event turned into common boosters.
     */
    class TleBoostersConverted(
        val eventId: String,
        val tleCategory: String,
        val amount: Int
    ) : BonusSource(PurchaseSourceType.TleConversation), TleBonusSource {
        override val productId: String?
            get() = null
    }
}
