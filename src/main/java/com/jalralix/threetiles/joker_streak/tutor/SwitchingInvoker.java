/*
 * Runs one of thirty no-argument callbacks chosen by an integer id, each applied to one captured
 * object, so many call sites can share a single class. invoke() switches on the id, casts the
 * captured object to the type that id expects, and returns the callback's result. Ids 0 to 28
 * select explicit cases. Any other id, negative ones included, takes the default branch.
 */
package com.jalralix.threetiles.joker_streak.tutor;

import app.remoteconfig.RemoteConfigKey;

import app.sound.SoundEffect;

import app.stones.StoneTilesConfig;

import c50.h0_2;
import c50.s_2;
import c50.t_2;

import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialog;
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment;
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment;
import com.jalralix.threetiles.loose.GameLoseDialog;
import com.jalralix.threetiles.main.view.tools.ChestFlightHelper;
import com.jalralix.threetiles.main.view.view.MetaImageView;
import com.jalralix.threetiles.meta.editor.view.MetaEditorDialog;
import com.jalralix.threetiles.profile.ui.edit.view.ProfileDialog;
import com.jalralix.threetiles.settings.SettingsViewModel;
import com.jalralix.threetiles.sharing.ShareAppDialogFragment;
import com.jalralix.threetiles.stones.StonesTutorController;
import com.jalralix.threetiles.stones.StonesTutorDialog;
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftViewModel;
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2Dialog;
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3Dialog;
import com.jalralix.threetiles.tle.intro.TleIntroDialog;
import com.jalralix.threetiles.tle.map.view.TleMapDialog;
import com.jalralix.threetiles.wheel.robbery.RobberyWheelViewModel;

import com.moloco.sdk.internal.MolocoLogger;
import com.moloco.sdk.internal.publisher.j;

import kotlinx.coroutines.flow.MutableSharedFlow;

// Shared lambda body: the id given at construction selects which callback runs on the captured object.
public final class SwitchingInvoker implements t50.a_2 {

    /**
     * Fixed at construction. The runtime type of $this must match the cast in this id's case, or
     * invoke() throws ClassCastException.
     */
    public final int $id;

    /**
     * Kept as Object so one class can serve every target type; each case narrows it with its own
     * cast.
     */
    public final Object $this;

    public SwitchingInvoker(Object object, int i) {
        this.$id = i;
        this.$this = object;
    }

    @Override
    public final Object invoke() {
        Object result;
        int id = this.$id;
        Object target = this.$this;
        switch (id) {
            case 0:
                return JokersStreakTutorDialog.createTransitionAnimateViews((JokersStreakTutorDialog) target);
            case 1:
                return NorlaTixIntroDialog.createEnterAnimationLock((NorlaTixIntroDialog) target);
            case 2:
                // Here the target is the nested PlayerViewHolder, not the fragment itself.
                return ValraNorFragment.startTileAnimator((ValraNorFragment.PlayerViewHolder) target);
            case 3:
                return ValraNorFragment.startConfetti((ValraNorFragment) target);
            case 4:
                return ObraTraFragment.prepareConfetti((ObraTraFragment) target);
            case 5:
                return GameLoseDialog.createTransitionAnimateViews((GameLoseDialog) target);
            // Plays StarToChest on the target's own soundEffectPlayer, then returns h0_2.a as the
            // result.
            case 6:
                ((ChestFlightHelper) target).soundEffectPlayer.play(SoundEffect.StarToChest);
                return h0_2.a;
            case 7:
                MetaImageView metaImageView = (MetaImageView) target;
                // The pixel size is an int, boxed to Integer by the Object return;
                // getDimensionPixelSize rounds the dimension to whole pixels.
                return metaImageView.getResources().getDimensionPixelSize(tile.master.connect.matching.game.R.dimen.meta_star_drawing_animation);
            case 8:
                return MetaEditorDialog.createEnterAnimationLock((MetaEditorDialog) target);
            case 9:
                return ProfileDialog.createEnterAnimationLock((ProfileDialog) target);
            case 10:
                // Here the captured object is the flow itself, passed straight to the view model's
                // static helper.
                return SettingsViewModel.emitAdConsentError((MutableSharedFlow) target);
            case 11:
                return ShareAppDialogFragment.buildTransitionViews((ShareAppDialogFragment) target);
            case 12:
                StonesTutorController stonesTutorController = (StonesTutorController) target;
                // An exception while reading the remote config, including a failed cast of its
                // object, is caught and recorded through t_2.createFailure instead of escaping
                // invoke().
                try {
                    result = s_2.constructor_impl((StoneTilesConfig) stonesTutorController.remoteConfig.getCustomObjectIfReadyOrNull(RemoteConfigKey.StoneTilesConfig, StoneTilesConfig.class));
                } catch (Throwable error) {
                    result = s_2.constructor_impl(t_2.createFailure(error));
                }
                // A recorded failure maps to null; any other result is cast back to
                // StoneTilesConfig and returned.
                return (StoneTilesConfig) (s_2.isFailure_impl(result) ? null : result);
            case 13:
                return StonesTutorDialog.provideTransitionAnimateViews((StonesTutorDialog) target);
            case 14:
                return SubscriptionGiftViewModel.offerTypeOf((SubscriptionGiftViewModel) target);
            case 15:
                return SubscriptionOffer2Dialog.createTransitionViews((SubscriptionOffer2Dialog) target);
            case 16:
                return SubscriptionOffer3Dialog.createTransitionViews((SubscriptionOffer3Dialog) target);
            case 17:
                return TleIntroDialog.isCancelableArgument((TleIntroDialog) target);
            case 18:
                return TleMapDialog.createEnterAnimationLock((TleMapDialog) target);
            case 19:
                return RobberyWheelViewModel.hideBankruptDialog((RobberyWheelViewModel) target);
            case 20:
                // Ids 20 to 28 hand the target to static helpers in com.moloco.sdk packages, each
                // cast to the type that helper takes.
                return MolocoLogger.b_2.a((MolocoLogger.b_2) target);
            case 21:
                return com.moloco.sdk.internal.d.a((com.moloco.sdk.internal.d) target);
            case 22:
                return com.moloco.sdk.internal.ilrd.a_2.a((com.moloco.sdk.internal.ilrd.a_2) target);
            case 23:
                return com.moloco.sdk.internal.publisher.h.a((j) target);
            case 24:
                // Ids 24 and 25 both call nativead.d.a but with different argument types, so the
                // object passed must match the id chosen.
                return com.moloco.sdk.internal.publisher.nativead.d.a((com.moloco.sdk.internal.ortb.model.e) target);
            case 25:
                return com.moloco.sdk.internal.publisher.nativead.d.a((com.moloco.sdk.internal.publisher.nativead.d) target);
            case 26:
                return com.moloco.sdk.internal.publisher.nativead.model.c.a((com.moloco.sdk.internal.publisher.nativead.model.c) target);
            case 27:
                return com.moloco.sdk.internal.services.t_2.a((com.moloco.sdk.internal.services.t_2) target);
            case 28:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e.d((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e) target);
            // Catches every id outside 0 to 28, so an unknown id never fails at the switch itself;
            // instead the target is cast to adrenderer.internal.f.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f.f((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f) target);
        }
    }
}
