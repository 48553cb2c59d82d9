/*
 * Converts campaign products from the SDK into in-app, rewarded and bonus shop products by reading
 * each product's ShopOffer context and turning its bonuses into rewards. toReward and
 * toPromoBonuses both use getBoosterType to map bonus type strings to boosters. The generic
 * toProduct dispatches on the product's runtime type. mapProductsWithScreenContext then merges an
 * offer display's reward slots into a list of in-app products at their configured positions.
 */
package app.campaign.promo

import app.offers.ItemQuantity
import app.offers.OfferDisplay
import app.offers.ShopOffer
import app.offers.TripleBorderType
import app.offers.TripleButtonType
import app.offers.TriplePackSize
import app.offers.TripleTextColorType
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.BonusProduct
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.google.gson.Gson
import com.talvotix.sdk.model.CampaignBonusProduct
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignRewardedProduct
import org.json.JSONObject

/**
 * Yields null when no ShopOffer context is available, so callers must handle products that cannot
 * be shown.
 */
fun CampaignInAppProduct.toProduct(boosterGameMode: GameMode): InAppProduct? {
    val context: ShopOffer = parsedContext(ShopOffer::class.java) ?: return null
    return InAppProduct(
        id = productId,
        bonus = context.toReward(boosterGameMode),
        triplePackSize = TriplePackSize.from(context.packSize),
        tripleBorderType = TripleBorderType.from(context.borderType),
        tripleButtonType = TripleButtonType.from(context.buttonImageType),
        tripleTextColorType = TripleTextColorType.from(context.textColorType),
        isConsumable = isConsumable,
        discountText = context.discountPercent,
        productCostMultiplier = context.oldPriceMultiplier,
        promoBonuses = context.toPromoBonuses()
    )
}

fun CampaignRewardedProduct.asCampaignProductContext(): ShopOffer? {
    return parsedContext(ShopOffer::class.java)
}

fun CampaignProduct.asCampaignProductContext(): ShopOffer? {
    return parsedContext(ShopOffer::class.java)
}

/**
 * The context is a default parameter, so a caller that has already parsed the ShopOffer can pass
 * it in and skip the second lookup.
 */
fun CampaignRewardedProduct.toProduct(
    boosterGameMode: GameMode,
    context: ShopOffer? = asCampaignProductContext(),
): RewardedProduct? {
    // A null context gives no product, both when it is passed explicitly and when the default
    // lookup fails.
    context ?: return null
    return RewardedProduct(
        id = productId,
        bonus = context.toReward(boosterGameMode),
        triplePackSize = TriplePackSize.from(context.packSize),
        tripleBorderType = TripleBorderType.from(context.borderType),
        tripleButtonType = TripleButtonType.from(context.buttonImageType),
        tripleTextColorType = TripleTextColorType.from(context.textColorType),
        countToGetReward = count.coerceAtLeast(1),
    )
}

/**
 * Only the id and the reward are taken from the context; pack, border, button and text styling are
 * left to BonusProduct's own defaults.
 */
fun CampaignBonusProduct.toProduct(boosterGameMode: GameMode): BonusProduct? {
    val context: ShopOffer = parsedContext(ShopOffer::class.java) ?: return null
    return BonusProduct(
        id = productId,
        bonus = context.toReward(boosterGameMode),
    )
}

/**
 * Serialises the map to JSON and decodes it with Gson; any failure along the way, in either the
 * JSON build or the decode, is swallowed and gives null.
 */
fun <T> Map<String, Any>.parsedAttributes(classOfT: Class<T>): T? = try {
    val json = JSONObject(this).toString()
    Gson().fromJson(json, classOfT)
} catch (e: Throwable) {
    null
}

/**
 * A null offer or null bonus list still yields a ProductBonus, with no boosters, no no-ads flag
 * and a null game pass.
 */
fun ShopOffer?.toReward(boosterGameMode: GameMode): ProductBonus {
    val bonuses = this?.bonuses.orEmpty()
    // Bonuses that are not boosters are filtered out, so no key is null.
    @Suppress("UNCHECKED_CAST")
    val boosterMap: Map<BoosterType, ItemQuantity> =
        bonuses.associateBy { it.getBoosterType() }.filterKeys { it != null } as Map<BoosterType, ItemQuantity>
    // The no-ads flag is read from every bonus, including those dropped from the booster map
    // above.
    val isNoads = bonuses.any { it.type == "noAds" }

    // If two bonuses map to the same booster, associateBy keeps the last one. Durations are
    // converted from seconds to milliseconds, so an infinityDurationS of 3600 becomes 3,600,000.
    return ProductBonus(
        boosterAmounts = boosterMap.mapValues { it.value.quantity },
        infiniteBoosterDurations = boosterMap.mapValues { 1000L * it.value.infinityDurationS },
        starAmount = 0,
        hasNoAds = isNoads,
        collectionPieces = emptyList(),
        tleGamePass = this?.tleGamePass,
        gameMode = boosterGameMode
    )
}

/**
 * Pairs each booster bonus with its shareQuantity; non-booster bonuses are skipped, a later
 * duplicate booster overwrites an earlier one, and null bonuses give an empty map.
 */
fun ShopOffer.toPromoBonuses(): Map<BoosterType, Int> {
    return bonuses?.mapNotNull { b ->
        val booster = b.getBoosterType() ?: return@mapNotNull null
        booster to b.shareQuantity
    }?.toMap() ?: mapOf()
}

/**
 * Matching is exact and case-sensitive; any other type string, such as "noAds", is not a booster.
 */
fun ItemQuantity.getBoosterType(): BoosterType? = when (type) {
    "undo" -> BoosterType.UNDO
    "shuffle" -> BoosterType.SHUFFLE
    "hint" -> BoosterType.HINT
    "extraCell" -> BoosterType.EXTRA_CELL
    "revive" -> BoosterType.REVIVE
    else -> null
}

/**
 * Any CampaignProduct subtype other than these three maps to null.
 */
fun CampaignProduct.toProduct(boosterGameMode: GameMode): Product? = when (this) {
    is CampaignInAppProduct -> toProduct(boosterGameMode)
    is CampaignRewardedProduct -> toProduct(boosterGameMode)
    is CampaignBonusProduct -> toProduct(boosterGameMode)
    else -> null
}

/**
 * Returns a new list; the input list of in-app products is not modified.
 */
fun mapProductsWithScreenContext(
    inAppProducts: List<InAppProduct>,
    creative: OfferDisplay,
    boosterGameMode: GameMode,
): List<Product> {
    val products = inAppProducts.toMutableList<Product>()
    // Slots are placed in ascending position order, so each insert lands at or after the earlier
    // ones and positions refer to indices in the final list. For example, with 3 in-app products
    // and slots at positions 1 and 5, the first goes to index 1 and the list grows to 4, so the
    // second is appended at index 4.
    creative.rewards.orEmpty().sortedBy { it.position }.forEach { rp ->
        val reward = rp.context
        // Free slots become bonus products. All others become rewarded products whose required
        // count is rewardedsAmount raised to at least 1.
        val slot = if (rp.isFree) {
            BonusProduct(
                id = "",
                bonus = reward.toReward(boosterGameMode),
                triplePackSize = TriplePackSize.from(reward?.packSize),
                tripleBorderType = TripleBorderType.from(reward?.borderType),
                tripleButtonType = TripleButtonType.from(reward?.buttonImageType),
                tripleTextColorType = TripleTextColorType.from(reward?.textColorType)
            )
        } else {
            RewardedProduct(
                id = "",
                bonus = reward.toReward(boosterGameMode),
                triplePackSize = TriplePackSize.from(reward?.packSize),
                tripleBorderType = TripleBorderType.from(reward?.borderType),
                tripleButtonType = TripleButtonType.from(reward?.buttonImageType),
                tripleTextColorType = TripleTextColorType.from(reward?.textColorType),
                countToGetReward = rp.rewardedsAmount.coerceAtLeast(1)
            )
        }

        // A position past the end is appended rather than left as a gap.
        if (rp.position >= products.size) {
            products.add(slot)
        } else {
            products.add(rp.position, slot)
        }
    }
    return products
}
