/*
 * A one-argument callback that routes events into CustomPlayableViewModel handlers, with kind
 * deciding both the handler and the cast applied to the argument.
 */
package com.jalralix.threetiles.inapps.playable;

import app.ads.rewards.RewardedVideoGrant;
import app.purchase.RewardedInAppEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayableViewModelCallback implements Function1 {
    
    public final  int kind;
    
    public final  CustomPlayableViewModel model;
    
    public PlayableViewModelCallback ( CustomPlayableViewModel customPlayableViewModel, int i ) {
        kind = i;
        model = customPlayableViewModel;
    }

    @Override
    public final Object invoke( final Object obj ) {
        // Kind 0 takes a RewardedInAppEvent purchase grant, kind 1 a SectionInfo click, kind 2 a
        // RewardedVideoGrant, and any other kind a Unit load timeout; a wrongly typed argument
        // throws ClassCastException.
        switch (kind) {
            case 0 : {
                return CustomPlayableViewModel.access$handlePurchaseGranted(
                    model, (RewardedInAppEvent) obj
                );
            }
            case 1 : {
                return CustomPlayableViewModel.access$handleSectionClick(
                    model, (SectionInfo) obj
                );
            }
            case 2 : {
                return CustomPlayableViewModel.access$handleRewardWatched(
                    model, (RewardedVideoGrant) obj
                );
            }
            default : {
                return CustomPlayableViewModel.access$handleLoadTimeout(
                    model, (Unit) obj
                );
            }
        }
    }

}
