/*
 * Maps a bonus source to the fixed name string used for its transaction source. The extension
 * reads the source's type and returns one literal per constant. For the four TLE-related types, it
 * also checks whether the receiver is a BonusEventCategorized and picks the name by its
 * tleCategory.
 */
package com.jalralix.threetiles.inapps

import com.jalralix.threetiles.tle.data.TleCategory

/**
 * The when is the return expression and has no top-level else, so it must cover every
 * PurchaseSourceType constant. Adding a constant therefore stops compilation until a branch is
 * added here.
 */
fun BonusSource.transactionSourceName(): String {
    return when(type) {
        // Names are fixed literals, not derived from the constant names. For example,
        // CoreChest yields "chestCore" and PremiumGift yields "subscription", so renaming a
        // constant does not change its output.
        BonusSource.PurchaseSourceType.InAppRegular          -> "InApp"
        BonusSource.PurchaseSourceType.InAppPlayable       -> "InAppPlayable"
        BonusSource.PurchaseSourceType.RewardRegular                -> "Reward"
        BonusSource.PurchaseSourceType.RewardPlayable       -> "RewardPlayable"
        BonusSource.PurchaseSourceType.AppSharing           -> "AppSharing"
        BonusSource.PurchaseSourceType.CoreChest        -> "chestCore"
        BonusSource.PurchaseSourceType.TleChest    -> {
            // The safe cast gives null when this source is not a BonusEventCategorized. Then
            // event?.tleCategory is null and the else branch returns "unknown", as it does for any
            // category not listed.
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "chestTle"
                TleCategory.Short       -> "chestStle"
                TleCategory.Advent -> "chestAdvent"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.TleStart    -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleStart"
                // For example, a categorized source of type TleStart with category Short returns
                // "StleStart", while the same type without a category returns "unknown".
                TleCategory.Short       -> "StleStart"
                TleCategory.Advent -> "AdventStart"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.GameStart       -> "GameStart"
        BonusSource.PurchaseSourceType.TleComplete -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleComplete"
                TleCategory.Short       -> "StleComplete"
                TleCategory.Advent -> "AdventComplete"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.FreePlayableSection         -> "FreePlayable"
        BonusSource.PurchaseSourceType.TleConversation -> {
            val event = this as? BonusSource.BonusEventCategorized
            when (event?.tleCategory) {
                TleCategory.Full        -> "TleConversation"
                TleCategory.Short       -> "StleConversation"
                TleCategory.Advent -> "AdventConversation"
                else                   -> "unknown"
            }
        }
        BonusSource.PurchaseSourceType.ComebackPopup     -> "comebackPopUp"
        BonusSource.PurchaseSourceType.ComebackLocal    -> "comebackLocal"
        BonusSource.PurchaseSourceType.StreakChest          -> "StreakChest"
        BonusSource.PurchaseSourceType.PremiumGift          -> "subscription"
        BonusSource.PurchaseSourceType.DeepLinkPromoBonus             -> "DeepLinkPromoBonus"
        BonusSource.PurchaseSourceType.StarsForWin          -> "StarForWin"
        BonusSource.PurchaseSourceType.MetaChest            -> "MetaChest"
        BonusSource.PurchaseSourceType.MetaChestX2         -> "MetaChestX2"
        BonusSource.PurchaseSourceType.DailyWheelInApp     -> "DailyWheelInApp"
        BonusSource.PurchaseSourceType.DailyWheelReward    -> "DailyWheelReward"
        BonusSource.PurchaseSourceType.DailyWheelBonus     -> "DailyWheelBonus"
        // Unlike every other branch, these two outputs contain spaces, and neither repeats its
        // constant's name.
        BonusSource.PurchaseSourceType.ValraNor      -> "Norlatix Tile Race"
        BonusSource.PurchaseSourceType.ObraTra      -> "Norlatix Tile Rush"
    }
}
