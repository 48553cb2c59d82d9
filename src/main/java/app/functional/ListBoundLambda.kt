/*
 * Wraps a fixed list in a one-argument function whose caseId picks the behavior: a membership
 * test, completing a billing product result, pairing a campaign event with its LtoInfo, applying
 * Lottie color overrides, filtering map entries, merging a level season into a LevelDao, or
 * filtering themes. The list is captured once and shared by every call. Most branches dereference
 * it with !!, so a null list throws there. Case 4 instead treats a null list as "accept
 * everything". The secondary constructor always selects the level-merge branch.
 */
package app.functional

import animation.ColorValueCallback

import billing.ProductType
import app.billing.model.ProductsResult

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.jalralix.threetiles.database.dao.LevelDao
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.theme.Theme
import com.talvotix.sdk.model.LtoInfo

import app.data.LevelRepository

import app.levelfile.LevelFileInfo

import app.levels.Season

import app.lambdas.BillingManager

import rx.FunctionAdapter

import timber.log.Timber

// Dispatches to one of several small lambdas, selected by caseId, that all work on the same list.
@Suppress("RemoveExplicitTypeArguments")
class ListBoundLambda(
    private val list: List<*>?,
    private val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? {
        when (caseId) {
            0 -> {
                // Returns a Boolean; with a null list this throws NullPointerException rather than
                // returning false.
                return list!!.contains(t)
            }
            1 -> {
                val consumableResult = t as ProductsResult
                val products = consumableResult.products
                // When the result already holds as many products as the list has ids, it is passed
                // on unchanged with a null second value. Otherwise the list's ids are requested
                // again as NonConsumable products and mapped together with the original result.
                // For example, 3 ids but only 2 products returned triggers the fetch.
                return if (products != null && products.size == list!!.size) {
                    io.reactivex.Observable.just(Pair(consumableResult, null))
                } else {
                    BillingManager.billingEngine
                        .getProducts(list!!, ProductType.NonConsumable)
                        .map(
                            FunctionAdapter(
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e(consumableResult, 11),
                                4
                            )
                        )
                }
            }
            2 -> {
                val event = t as CampaignEvent
                // Picks the first LtoInfo whose spot equals the event key, or null if none
                // matches. Every inspected element is cast to LtoInfo, so a foreign element throws
                // ClassCastException.
                val info = list!!.firstOrNull { (it as LtoInfo).spot == event.key } as LtoInfo?
                return Pair(event, info)
            }
            3 -> {
                val view = t as LottieAnimationView
                // Each element must be a Pair of KeyPath and Number. The number is truncated to
                // Int and registered as that key path's COLOR callback.
                for (item in list!!) {
                    val (keyPath, color) = item as Pair<*, *>
                    view.addValueCallback(
                        keyPath as KeyPath,
                        LottieProperty.COLOR,
                        ColorValueCallback((color as Number).toInt(), 4)
                    )
                }
                return Unit
            }
            4 -> {
                val entry = t as Map.Entry<*, *>
                // A null list lets every entry pass; otherwise only entries whose key appears in
                // the list pass.
                return list == null || list.contains(entry.key)
            }
            5 -> {
                val dao = t as LevelDao
                // The season is resolved from the first element alone, so the whole list is
                // treated as one season.
                val firstLevel = list!!.firstOrNull() as LevelFileInfo?
                if (firstLevel != null) {
                    val seasonFileId = firstLevel.seasonFileId
                    if (seasonFileId != null) {
                        val season = Season.findByFileId(seasonFileId)
                        if (season != null) {
                            Timber.tag("LevelRepository").d("Start merging TLE season $season")
                            val storedLevels = dao.queryAll(season)
                            // Example: 50 stored levels and 40 incoming non-bundled levels returns
                            // without touching the DAO. A bundled list replaces the season
                            // regardless of size.
                            if (storedLevels.isNotEmpty()) {
                                val first = list.firstOrNull() as LevelFileInfo?
                                // Keep the stored season when a downloaded one has fewer levels.
                                if (first != null && !first.isBundled && list.size < storedLevels.size) {
                                    return Unit
                                }
                            }
                            // Sorting happens before mapIndexed, so each level's index follows
                            // LevelSeasonComparator order. The mapping also receives the season
                            // and the stored levels.
                            val levels = list.asSequence()
                                .sortedWith(LevelRepository.LevelSeasonComparator())
                                .mapIndexed(androidx.compose.runtime.h(6, season, storedLevels))
                                .toList()
                            // The season is cleared before inserting, so stored levels absent from
                            // the new list do not survive the merge.
                            dao.deleteAll(season)
                            dao.insertOrReplace(levels)
                            Timber.tag("LevelRepository").d("Finish merging TLE season $season")
                            return Unit
                        }
                    }
                }
                // A missing first level, a null seasonFileId or an unrecognised season all end as
                // a no-op.
                return Unit
            }
            else -> {
                val theme = t as Theme
                // True only for non-TLE themes that are not already in the list.
                return !theme.isTle && !list!!.contains(theme)
            }
        }
    }

    /**
     * Selects caseId 5, the level-season merge branch.
     */
    constructor(list: List<*>?, repository: LevelRepository) :
        this(
            list = list,
            caseId = 5
        )

}
