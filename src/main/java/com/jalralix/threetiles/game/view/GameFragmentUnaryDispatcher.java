/*
 * Routes a single-argument Kotlin callback to one of twenty-one GameFragment handlers, or to a
 * BaseTripleBonusDialog lookup, picked by dispatchId.
 */
package com.jalralix.threetiles.game.view;

import android.view.View;

import com.jalralix.threetiles.boosters.BoosterType;
import com.jalralix.threetiles.game.vm.ExtendTrayRequest;
import com.jalralix.threetiles.triple_bonus.view.BaseTripleBonusDialog;

import java.util.List;

import app.badge.BadgeState;
import app.game.model.GameEvent;
import kotlin.jvm.functions.Function1;
import app.qte.QteStatus;
import app.refill.RefillAction;

// One-argument callback that forwards to the GameFragment handler selected by dispatchId.
public final class GameFragmentUnaryDispatcher implements Function1 {

    public final int dispatchId;
    public final GameFragment fragment;


    public GameFragmentUnaryDispatcher(GameFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to what the chosen handler takes, so passing, say, a String where
        // id 19 expects a View throws ClassCastException before the handler runs.
        switch (dispatchId) {
            case 18:
                return GameFragment.processGameEvent(fragment, (GameEvent) p1);
            case 10:
                return GameFragment.trackDoublePoints(fragment, (Boolean) p1);
            case 19:
                return GameFragment.onCellClicked(fragment, (View) p1);
            case 6:
                return GameFragment.cellClickCheck(fragment, (View) p1);
            // Ids 3, 4 and 5 unbox the Boolean with booleanValue(), so a null argument throws
            // NullPointerException here; ids 1, 8 and 10 pass the boxed Boolean through as is.
            case 4:
                return GameFragment.trackStartPopup(fragment, ((Boolean) p1).booleanValue());
            case 3:
                return GameFragment.trackStartOpened(fragment, ((Boolean) p1).booleanValue());
            case 16:
                return GameFragment.onPlacementClick(fragment, (String) p1);
            case 14:
                return GameFragment.showRewardPopUp(fragment, (BadgeState) p1);
            case 17:
                return GameFragment.onStarRefilled(fragment, (RefillAction) p1);
            case 2:
                return GameFragment.handleBooster(fragment, (BoosterType) p1);
            case 7:
                return GameFragment.onAddCellHintClick(fragment, (View) p1);
            case 13:
                return GameFragment.onAddCellHintStartHintClick(fragment, (View) p1);
            case 5:
                return GameFragment.trackHintsPopUp(fragment, ((Boolean) p1).booleanValue());
            // Cases 0 to 20 are all listed, so only ids outside that range, e.g. 21, reach this
            // lookup, which takes the fragment and a BoosterType.
            default:
                return BaseTripleBonusDialog.findBoosterView(fragment, (BoosterType) p1);
            case 0:
                return GameFragment.onMoveTray(fragment, (View) p1);
            case 12:
                return GameFragment.onShowQteStatus(fragment, (QteStatus) p1);
            // Expects a boxed Long; an Integer argument would fail the cast even if its value
            // fits.
            case 20:
                return GameFragment.onStarFilledCritical(fragment, (Long) p1);
            case 1:
                return GameFragment.tryEnableQte(fragment, (Boolean) p1);
            case 8:
                return GameFragment.onTrayShuffleClick(fragment, (Boolean) p1);
            case 15:
                return GameFragment.onExtendTraySetupState(fragment, (ExtendTrayRequest) p1);
            // The list is passed on as a raw List; its element type is not checked here.
            case 9:
                return GameFragment.on3MatchAnimation(fragment, (List) p1);
            case 11:
                return GameFragment.onAlreadyRevivedCritical(fragment, (View) p1);
        }
    }
}
