/*
 * Defines named campaign events, each made of a string key and an optional TleType, and makes them
 * Parcelable so they can be put in a Parcel and rebuilt from it. Simple events are fixed constants
 * with no TleType. Other events are EventSetBuilder values that hold only a core key; forCore or
 * forTle turns one into a CampaignEvent whose key depends on the TleType's category. Parceling
 * writes the key, then a 0/1 presence flag, then the enum name, and each CREATOR must read the
 * fields back in that same order.
 */
package com.jalralix.threetiles.gandalf

import android.os.Parcel
import android.os.Parcelable
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import java.util.Locale

/**
 * As a data class, two events are equal when both key and tleType match, so events built
 * separately by the same builder call compare equal.
 */
data class CampaignEvent(val key: String, val tleType: TleType? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // A plain int flag marks whether a name follows, so the reader knows whether to read a
        // second string; createFromParcel relies on this exact sequence.
        if (tleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name, so renaming a TleType constant breaks
            // rebuilding of Parcels written with the old name.
            dest.writeString(tleType.name)
        }
    }

    /**
     * Returning 0 declares that the Parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Shell to build between multiple events
     * Call [forCore] or [forTle] to build Gandalf event
     */
    data class EventSetBuilder(val coreKey: String) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Only coreKey is written, which matches the single readString in the CREATOR below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(coreKey)
        }

        /**
         * Passing null selects the null branch of forTle, so the result's key is coreKey unchanged
         * and it has no tleType.
         */
        fun forCore(): CampaignEvent = forTle(null)

        /**
         * The key is built from the category: for coreKey "levelOpened", Full gives
         * "tleLevelOpened", Advent gives "tleAdventLevelOpened", and Short inserts the capitalized
         * type id, so an id of "abc" gives "tleAbcLevelOpened". Because the when is an expression,
         * the compiler requires every category to be covered, so a new TleCategory needs its own
         * branch here.
         */
        fun forTle(tleType: TleType?): CampaignEvent {
            return when(tleType?.category) {
                null -> CampaignEvent(coreKey)
                TleCategory.Full -> CampaignEvent(
                    "tle${coreKey.capitalizeFirst()}",
                    tleType
                )
                TleCategory.Short -> CampaignEvent(
                    "tle${tleType.id.capitalizeFirst()}${coreKey.capitalizeFirst()}",
                    tleType
                )
                TleCategory.Advent -> CampaignEvent(
                    "tleAdvent${coreKey.capitalizeFirst()}",
                    tleType
                )
            }
        }

        /**
         * A companion object named CREATOR is exposed on EventSetBuilder as the static CREATOR
         * field, which is how Parcelable finds its creator; it also holds the private
         * capitalizeFirst helper that forTle uses.
         */
        companion object CREATOR : Parcelable.Creator<EventSetBuilder> {
            override fun createFromParcel(parcel: Parcel): EventSetBuilder {
                // The !! throws a NullPointerException if the Parcel yields a null string at this
                // position.
                return EventSetBuilder(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EventSetBuilder?> {
                return arrayOfNulls(size)
            }

            //utils
            private fun String.capitalizeFirst(): String {
                // Only the first character is changed, using Locale.US so the result does not
                // depend on the device language: "levelOpened" becomes "LevelOpened", and a string
                // that already starts uppercase is returned unchanged.
                return  if (this[0].isUpperCase()) {
                    this
                } else {
                    if (isNotEmpty())
                        this[0].uppercase(Locale.US) + this.substring(1)
                    else this
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignEvent> = object : Parcelable.Creator<CampaignEvent> {
            override fun createFromParcel(parcel: Parcel): CampaignEvent {
                // The reads follow the write order: key, then the flag, then the enum name only
                // when the flag is nonzero. TleType.valueOf throws IllegalArgumentException if the
                // stored name matches no constant.
                return CampaignEvent(parcel.readString()!!, if (parcel.readInt() == 0) null else TleType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CampaignEvent?> {
                return arrayOfNulls(size)
            }
        }

        //Simple single events

        val CONSENT_GIVEN = CampaignEvent("consentGiven")
        /**
         * The key string, not the constant name, is what the event carries; here INITIAL_TRIGGER
         * carries "onboardingCompleted".
         */
        val INITIAL_TRIGGER = CampaignEvent("onboardingCompleted")
        val SESSION_STARTED = CampaignEvent("sessionStart")
        val GAME_RESTART = CampaignEvent("gameRestart")
        val NEXT_THEME = CampaignEvent("nextTheme")
        val LEVEL_COMPLETED = CampaignEvent("levelCompleted")
        val LEVEL_IDLE = CampaignEvent("levelIdle")
        val PROMO_CLOSED = CampaignEvent("promoClosed")
        val OFFER_FINISHED = CampaignEvent("offerFinished")
        val INTERSTITIAL_FAILED = CampaignEvent("interstitialFailed")
        val INTERSTITIAL_CLOSED = CampaignEvent("interstitialClosed")
        val VICTORY_OFFER = CampaignEvent("victoryOffer")
        val PAUSE_OFFER = CampaignEvent("pauseOffer")
        val LOSE_OFFER = CampaignEvent("loseOffer")
        val SPOT_TOP_RIGHT_PROMO = CampaignEvent("topRightPromo")
        val BANNER_DEFAULT = CampaignEvent("bannerDefault")
        val MAIN_TRIPLE_PLAYABLE_REWARD = CampaignEvent("mainTriplePlayableReward")
        val GIFT_BUTTON_TAPPED = CampaignEvent("giftButtonTapped")
        val GIFT_DOUBLE_TAPPED = CampaignEvent("giftDoubleTapped")
        val CHEST_DOUBLE_BONUS = CampaignEvent("chestDoubleBonus")
        val CHEST_COLLECT_BONUS = CampaignEvent("chestCollectBonus")
        val VICTORY_OFFER_BONUS = CampaignEvent("victoryOfferBonus")
        val PAUSE_OFFER_BONUS = CampaignEvent("pauseOfferBonus")
        /**
         * The constant name and the key differ here as well ("mainScreenOpenedTrigger"), so go by
         * the key when matching events.
         */
        val MAIN_SCREEN_OPENED_LTO = CampaignEvent("mainScreenOpenedTrigger")
        val PAUSE_MAIN_SCREEN_OPENED = CampaignEvent("pauseMainScreenOpened")
        val WIN_MAIN_SCREEN_OPENED = CampaignEvent("victoryMainScreenOpened")
        val SHOP_OPEN = CampaignEvent("shopOpen")
        val CORE_SHOP_OPEN = CampaignEvent("coreShopOpen")
        val CORE_SHOP_BACK_TAPPED = CampaignEvent("coreShopBackTapped")
        val SPIN_BUTTON_ROBBERY_TAPPED = CampaignEvent("spinButtonRobberyTapped")
        val SPIN_BUTTON_REVIVE_TAPPED = CampaignEvent("spinButtonReviveTapped")
        val CHECK_INTER_AVAILABLE = CampaignEvent("checkInterstitialAvailable")
        val PURCHASE_MADE = CampaignEvent("purchaseMade")
        val SECOND_PURCHASE_MADE = CampaignEvent("secondPurchaseMade")
        val RV_BOOSTER_GET = CampaignEvent("rvBoosterGet")
        val BANNER_CLOSE_BUTTON = CampaignEvent("bannerCloseButton")
        val DEEPLINK_PROMO_BONUS = CampaignEvent("deeplinkPromoBonus")
        val META_CHEST_DOUBLE_BONUS = CampaignEvent("metaChestDoubleBonus")
        val DAILY_WHEEL_TAPPED = CampaignEvent("dailyWheelBadgeTapped")
        val AUDIO_AD = CampaignEvent("audioAd")
        val META_TASK_COMPLETED = CampaignEvent("taskCompleted")
        val META_TASK_CLOSED = CampaignEvent("taskClosed")
        val IN_GAME_TIME_EVENT = CampaignEvent("inGameTimeEvent")
        /**
         * Each numbered slot has its own distinct key, so the eight events never compare equal to
         * one another.
         */
        val MAIN_LTO_1 = CampaignEvent("mainLto1")
        val MAIN_LTO_2 = CampaignEvent("mainLto2")
        val MAIN_LTO_3 = CampaignEvent("mainLto3")
        val MAIN_LTO_4 = CampaignEvent("mainLto4")
        val MAIN_LTO_5 = CampaignEvent("mainLto5")
        val MAIN_LTO_6 = CampaignEvent("mainLto6")
        val MAIN_LTO_7 = CampaignEvent("mainLto7")
        val MAIN_LTO_8 = CampaignEvent("mainLto8")

        //Event with common postfix
        val GAME_OPENED = EventSetBuilder("gameOpened")
        /**
         * These builders are not events themselves; call forCore() or forTle(type) on them. For
         * example, TLE_CLOSED_CORE_OPENED.forTle with a Full type gives "tleClosedCoreOpened".
         */
        val TLE_CLOSED_CORE_OPENED = EventSetBuilder("closedCoreOpened")
        val TLE_CLOSED_MAIN_SCREEN_OPENED = EventSetBuilder("closedMainScreenOpened")
        val LOSE_MAIN_SCREEN_OPENED = EventSetBuilder("loseMainScreenOpened")
        val FIRST_TLE_LEVEL_OPENED = EventSetBuilder("firstOpened")
        val LEVEL_OPENED_LTO = EventSetBuilder("levelOpenedLtoTrigger")
        val LEVEL_OPENED = EventSetBuilder("levelOpened")
        val TLE_PAID_ENTER = EventSetBuilder("paywall")
        val TLE_FULL_ACCESS = EventSetBuilder("fullAccess")
        val TLE_LEVEL_UNLOCK = EventSetBuilder("levelUnlock")
        val LEVEL_BONUS_COLLECT = EventSetBuilder("levelBonusCollect")
        val TLE_LEVEL_BONUS_DOUBLE_TAPPED = EventSetBuilder("levelBonusDoubleTapped")
        val TRIPLE_PLAYABLE_REWARD = EventSetBuilder("triplePlayableReward")
        val QTE = EventSetBuilder("qte")
        val SPOT_TOP_LEFT = EventSetBuilder("topLeft")
        val SPOT_TOP_RIGHT = EventSetBuilder("topRight")
        val ADD_CELL_TAPPED = EventSetBuilder("additionalCellTapped")
        /**
         * A trailing digit stays at the end after derivation: Full gives
         * "tleAdditionalCellTapped2" and Advent gives "tleAdventAdditionalCellTapped2".
         */
        val ADD_CELL_TAPPED_2 = EventSetBuilder("additionalCellTapped2")
        val REVIVE_BUTTON_TAPPED = EventSetBuilder("reviveButtonTapped")
        val UNDO_BUTTON_TAPPED = EventSetBuilder("undoButtonTapped")
        val SHUFFLE_BUTTON_TAPPED = EventSetBuilder("shuffleButtonTapped")
        val HINT_BUTTON_TAPPED = EventSetBuilder("hintButtonTapped")
        val ADD_CELL_EMPTY = EventSetBuilder("additionalCellEmpty")
        val ADD_CELL_EMPTY_2 = EventSetBuilder("additionalCellEmpty2")
        val UNDO_EMPTY = EventSetBuilder("undoEmpty")
        val SHUFFLE_EMPTY = EventSetBuilder("shuffleEmpty")
        val HINT_EMPTY = EventSetBuilder("hintEmpty")
        /**
         * capitalizeFirst changes only the first letter, so inner capitals survive: Full gives
         * "tleButtonNoNAOffer".
         */
        val BUTTONS_NO_NA_OFFER = EventSetBuilder("buttonNoNAOffer")
        val SHUFFLE_POPUP_CLOSED = EventSetBuilder("shufflePopupClosed")
        val HINT_POPUP_CLOSED = EventSetBuilder("hintPopupClosed")
        val UNDO_POPUP_CLOSED = EventSetBuilder("undoPopupClosed")
        val REVIVE_POPUP_CLOSED = EventSetBuilder("revivePopupClosed")
        val ADD_CELL_POPUP_CLOSED = EventSetBuilder("additionalCellPopupClosed")
        val ADD_CELL_POPUP_CLOSED_2 = EventSetBuilder("additionalCellPopupClosed2")
        val SHUFFLE_POPUP_CLOSED_MIXED = EventSetBuilder("shufflePopupClosedMix")
        val HINT_POPUP_CLOSED_MIXED = EventSetBuilder("hintPopupClosedMix")
        val UNDO_POPUP_CLOSED_MIXED = EventSetBuilder("undoPopupClosedMix")
        val SHUFFLE_REWARD_BONUS = EventSetBuilder("shuffleBoosterBonus")
        val HINT_REWARD_BONUS = EventSetBuilder("hintBoosterBonus")
        val UNDO_REWARD_BONUS = EventSetBuilder("undoBoosterBonus")
        val LEVEL_LOST_RESTART = EventSetBuilder("levelLostRestart")
        val GAME_RESUME = EventSetBuilder("gameResume")
        val GAME_RESUME_LTO = EventSetBuilder("gameResumeLtoTrigger")
        val TLE_LEVEL_SELECTION_CLOSED = EventSetBuilder("levelSelectionClosed")
        /**
         * For builders like this one that have no Tle prefix in their name, forCore still gives
         * the bare key "revivePromoClosed", and forTle adds the category prefix in the same way as
         * for the others.
         */
        val REVIVE_PROMO_CLOSED = EventSetBuilder("revivePromoClosed")
    }
}
