package com.jalralix.threetiles.inapps

import com.jalralix.threetiles.tle.data.TleCategory

/**
 * Maps each purchase source type to the name string reported for a transaction. The when has no
 * else branch, so a new PurchaseSourceType must be given a name here before this compiles.
 */
fun BonusSource.transactionSourceName(): String {
    return when(type) {
        // Names are fixed literals, not derived from the constant names. For example,
        // MAP_PARK_INAPP yields "chestCore" and LEVEL_COMPLETED yields "GameStart", so renaming a
        // constant does not change its output.
        BonusSource.PurchaseSourceType.InAppRegular          -> "InApp"
        BonusSource.PurchaseSourceType.IN_APP_PLAYABLE       -> "InAppPlayable"
        BonusSource.PurchaseSourceType.REWARD                -> "Reward"
        BonusSource.PurchaseSourceType.REWARD_PLAYABLE       -> "RewardPlayable"
        BonusSource.PurchaseSourceType.APP_SHARING           -> "AppSharing"
        BonusSource.PurchaseSourceType.MAP_PARK_INAPP        -> "chestCore"
        BonusSource.PurchaseSourceType.MAP_PARK_TLE_EVENT    -> {
            // Safe cast: a receiver that is not a BonusEventCategorized, or whose tleCategory is
            // null or another value, yields "unknown" instead of throwing. The three branches
            // below follow the same rule.
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "chestTle"
                TleCategory.Short       -> "chestStle"
                TleCategory.Advent -> "chestAdvent"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.MAP_PARK_TLE_START    -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleStart"
                TleCategory.Short       -> "StleStart"
                TleCategory.Advent -> "AdventStart"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.LEVEL_COMPLETED       -> "GameStart"
        BonusSource.PurchaseSourceType.MAP_PARK_TLE_COMPLETE -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleComplete"
                TleCategory.Short       -> "StleComplete"
                TleCategory.Advent -> "AdventComplete"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.FREE_PLAYABLE         -> "FreePlayable"
        BonusSource.PurchaseSourceType.MAP_PARK_TLE_CONVERSATION -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleConversation"
                TleCategory.Short       -> "StleConversation"
                TleCategory.Advent -> "AdventConversation"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.IN_APP_FROM_POPUP     -> "comebackPopUp"
        BonusSource.PurchaseSourceType.IN_APP_FROM_BANNER    -> "comebackLocal"
        BonusSource.PurchaseSourceType.STREAK_CHEST          -> "StreakChest"
        BonusSource.PurchaseSourceType.SUBSCRIPTION          -> "subscription"
        BonusSource.PurchaseSourceType.DEEP_LINK             -> "DeepLinkPromoBonus"
        BonusSource.PurchaseSourceType.STAR_FOR_WIN          -> "StarForWin"
        BonusSource.PurchaseSourceType.META_CHEST            -> "MetaChest"
        BonusSource.PurchaseSourceType.META_CHEST_X2         -> "MetaChestX2"
        BonusSource.PurchaseSourceType.DAILY_WHEEL_INAPP     -> "DailyWheelInApp"
        BonusSource.PurchaseSourceType.DAILY_WHEEL_REWARD    -> "DailyWheelReward"
        BonusSource.PurchaseSourceType.DAILY_WHEEL_BONUS     -> "DailyWheelBonus"
        BonusSource.PurchaseSourceType.NORLATIX_VALRANOR      -> "Norlatix Tile Race"
        BonusSource.PurchaseSourceType.NORLATIX_OBRATRA      -> "Norlatix Tile Rush"
    }
}
