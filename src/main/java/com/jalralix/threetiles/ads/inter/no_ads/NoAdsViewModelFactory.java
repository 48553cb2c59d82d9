/*
 * Supplies values read from a SavedStateHandle as Function0 instances, one reader per kind, so
 * callers can defer reading their arguments until invoke. Kind 0 reads the promo dialog's campaign
 * name directly and fails if it is absent. Kinds 1 through 28 call static readers on various
 * dialog and screen view models, and any other kind reads offer view parameters. The handle is
 * captured at construction but read on each invoke, so the result reflects what the handle holds
 * at call time, and repeated calls read it again.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

import androidx.lifecycle.SavedStateHandle;

import com.jalralix.threetiles.ads.rewards.loading.RvLoadingViewModel;
import com.jalralix.threetiles.collections.progress.CollectionProgressDialogViewModel;
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel;
import com.jalralix.threetiles.inapps.playable.CustomPlayableViewModel;
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableViewModel;
import com.jalralix.threetiles.sharing.ShareAppViewModel;
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftViewModel;
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialogViewModel;
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2ViewModel;
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3ViewModel;
import com.jalralix.threetiles.tle.gamepass.TleGamePassViewModel;
import com.jalralix.threetiles.tle.intro.TleIntroViewModel;
import com.jalralix.threetiles.tle.level_rv.TleLevelRvViewModel;
import com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseViewModel;
import com.jalralix.threetiles.win.GameWinViewModel;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class NoAdsViewModelFactory implements Function0 {
    // Selects which saved-state value is read.
    public final int kind;
    /**
     * The same handle serves every kind; only the key or reader chosen by kind differs.
     */
    public final SavedStateHandle handle;

    public NoAdsViewModelFactory(SavedStateHandle handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public final Object invoke() {
        // Kind numbers are positional: each value from 0 to 28 is bound to exactly one reader.
        // Renumbering a case therefore changes what every existing factory built with that number
        // returns, without any compile error.
        switch (this.kind) {
            case 0:
                // requireNonNull throws NullPointerException when the campaign name argument is
                // missing, so a promo dialog opened without it fails on first invoke rather than
                // carrying null. For example, a handle lacking the key makes kind 0 throw; a
                // handle holding it returns the stored value as is.
                return Objects.requireNonNull(this.handle.get(NoAdsPromoDialogFragment.ARG_CAMPAIGN_NAME));
            case 1:
                return RvLoadingViewModel.productFromHandle(this.handle);
            case 2:
                return CollectionProgressDialogViewModel.readCollectionId(this.handle);
            case 3:
                return CustomPlayableViewModel.readCampaignSnapshot(this.handle);
            case 4:
                return CustomPlayableViewModel.readCampaignEvent(this.handle);
            case 5:
                return CustomPlayableViewModel.readPlayableConfig(this.handle);
            case 6:
                return SimplePlayableViewModel.readParams(this.handle);
            case 7:
                return SimplePlayableViewModel.readCampaignName(this.handle);
            case 8:
                return SimplePlayableViewModel.readCampaignEvent(this.handle);
            case 9:
                return SimplePlayableViewModel.readCampaignType(this.handle);
            case 10:
                return SimplePlayableViewModel.readDestinationUrl(this.handle);
            case 11:
                return ShareAppViewModel.campaignEventFrom(this.handle);
            case 12:
                return ShareAppViewModel.campaignFrom(this.handle);
            case 13:
                return ShareAppViewModel.bonusProductFrom(this.handle);
            case 14:
                return SubscriptionGiftViewModel.bonusOf(this.handle);
            case 15:
                return SubscriptionOfferDialogViewModel.readCampaign(this.handle);
            case 16:
                return SubscriptionOfferDialogViewModel.readCampaignEvent(this.handle);
            case 17:
                return SubscriptionOffer2ViewModel.readCampaign(this.handle);
            case 18:
                return SubscriptionOffer2ViewModel.readCampaignEvent(this.handle);
            case 19:
                return SubscriptionOffer3ViewModel.readCampaign(this.handle);
            case 20:
                return SubscriptionOffer3ViewModel.readCampaignEvent(this.handle);
            case 21:
                return TleGamePassViewModel.readTleType(this.handle);
            case 22:
                return TleGamePassViewModel.readIsEnterToTle(this.handle);
            case 23:
                return TleIntroViewModel.readTleType(this.handle);
            case 24:
                return TleLevelRvViewModel.readTleType(this.handle);
            case 25:
                return TleLevelRvViewModel.readLevelIndex(this.handle);
            case 26:
                return RobberyLooseViewModel.readProduct(this.handle);
            case 27:
                return GameWinViewModel.readLevelId(this.handle);
            case 28:
                return GameWinViewModel.readTleType(this.handle);
            // Kinds below 0 or above 28 all land here, so an unassigned kind silently reads offer
            // view parameters instead of failing.
            default:
                return BaseOfferViewModel.readViewParams(this.handle);
        }
    }
}
