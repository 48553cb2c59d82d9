/*
 * Wraps a target object and an integer kind into a single no-argument function, so one class can
 * supply values for many lazy initializers and deferred actions. invoke() switches on kind, casts
 * the target to the type that case needs and returns whatever its helper produces. Cases with
 * nothing to return give Unit.INSTANCE instead. Kinds 0 through 28 have their own cases, and any
 * other kind falls to the default, which expects a triple product dialog. Every call recomputes
 * its value and nothing is cached here, so a caller that needs one shared instance must keep the
 * first result.
 */
package app.dispatch;

import models.HashedModel;

import android.widget.ImageView;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.PassthroughConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.PreferenceUtils;

import strings.BaseAnimator;

import core.Unit;

import hashing.HashCodes;

import com.obnenor.advertizer.Advertizer;
import com.obnenor.advertizer.ads.Interstitial;
import com.obnenor.advertizer.ads.Rewarded;
import com.jalralix.threetiles.ads.AdsManager;
import com.jalralix.threetiles.ads.rewards.bonus.BonusRewardDialogFragment;
import com.jalralix.threetiles.ads.rewards.retry.RvErrorDialog;
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialog;
import com.jalralix.threetiles.debug.DebugTweaksShaker;
import com.jalralix.threetiles.debug.haptic.HapticTestDialog;
import com.jalralix.threetiles.dialogs.BaseDialogViewModel;
import com.jalralix.threetiles.dialogs.BaseTemplateDialogFragment;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.game.view.onboarding.AutoHand;
import com.jalralix.threetiles.game.view.onboarding.GameOnboardingHelper;
import com.jalralix.threetiles.game.view.tray.TrayExtensionViewController;
import com.jalralix.threetiles.gandalf.CampaignEvent;
import com.jalralix.threetiles.inapps.playable.CustomPlayableViewModel;
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment;
import com.jalralix.threetiles.tle.data.TleType;
import com.jalralix.threetiles.utils.view.ImageViewAnimationKt;

import collections.CollectionOverflowsKt;

import app.ixnodor.BonusReceivingEventsManager;

import app.fn.NoArgFunction;

import java.util.List;
import java.util.concurrent.Callable;

public final class ProviderDispatcher implements NoArgFunction {
    // Selects which provider body runs in invoke().
    public final int kind;
    /**
     * Input for the selected case; for kind 2 it is also the returned value.
     */
    public final Object target;

    public ProviderDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // app.fn.NoArgFunction
    public final Object invoke() {
        // Cases 25 to 27 only perform side effects and return Unit.INSTANCE; all other cases
        // return a value built from or looked up on the target.
        switch (this.kind) {
            case 0:
                return Advertizer.createGdprHelper((Advertizer) this.target);
            case 1:
                return RvErrorDialog.readRvErrorArg((RvErrorDialog) this.target);
            case 2:
                // Kind 2 acts as a constant provider that hands back the wrapped object unchanged.
                return this.target;
            case 3:
                // The hash is computed from the model together with its own hashParts.
                HashedModel hashedModel = (HashedModel) this.target;
                return HashCodes.hashCodeImpl(hashedModel, hashedModel.hashParts);
            case 4:
                return SnapshotStateObserver.b((SnapshotStateObserver) this.target);
            case 5:
                // Kinds 5 and 6 pass a Runnable or a Callable to Room's static helpers rather than
                // a Room object.
                return RoomDatabase.d((Runnable) this.target);
            case 6:
                return RoomDatabase.b((Callable) this.target);
            case 7:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) this.target);
            case 8:
                return PassthroughConnectionPool.a((PassthroughConnectionPool) this.target);
            case 9:
                return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) this.target);
            case 10:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.target);
            case 11:
                return WorkContinuationImpl.a((WorkContinuationImpl) this.target);
            case 12:
                return ((PreferenceUtils) this.target).getLastCancelAllTimeMillis();
            case 13:
                return WorkManagerImpl.a((WorkManagerImpl) this.target);
            case 14:
                return Interstitial.loadInterstitialInstance((Interstitial) this.target);
            case 15:
                return Rewarded.invokeLoadAd((Rewarded) this.target);
            case 16:
                BonusReceivingEventsManager bonusReceivingEventsManager = (BonusReceivingEventsManager) this.target;
                CampaignEvent.EventAccessors eventAccessors = CampaignEvent.Companion;
                // Starts a mutable list with 17 fixed campaign events that are added as they
                // stand, before any builder is expanded.
                List mutableListOf = CollectionOverflowsKt.mutableListOf(eventAccessors.getPAUSE_OFFER(), eventAccessors.getSESSION_STARTED(), eventAccessors.getPROMO_CLOSED(), eventAccessors.getMAIN_LTO_1(), eventAccessors.getMAIN_LTO_2(), eventAccessors.getMAIN_LTO_3(), eventAccessors.getMAIN_LTO_4(), eventAccessors.getMAIN_LTO_5(), eventAccessors.getMAIN_LTO_6(), eventAccessors.getMAIN_LTO_7(), eventAccessors.getMAIN_LTO_8(), eventAccessors.getNEXT_THEME(), eventAccessors.getCORE_SHOP_BACK_TAPPED(), eventAccessors.getWIN_MAIN_SCREEN_OPENED(), eventAccessors.getPAUSE_MAIN_SCREEN_OPENED(), eventAccessors.getPURCHASE_MADE(), eventAccessors.getSECOND_PURCHASE_MADE());
                // Throws NullPointerException on a null target before any builder is expanded.
                bonusReceivingEventsManager.getClass();
                // Each of the 33 builders adds its core variant and then one variant per enabled
                // TleType, grouped in builder order. The list therefore ends with 17 + 33 × (1 +
                // enabled types) entries; with 2 enabled types that is 17 + 99 = 116. Nothing is
                // deduplicated.
                for (CampaignEvent.EventSetBuilder eventSetBuilder : CollectionOverflowsKt.listOf(new CampaignEvent.EventSetBuilder[]{eventAccessors.getHINT_EMPTY(), eventAccessors.getUNDO_EMPTY(), eventAccessors.getSHUFFLE_EMPTY(), eventAccessors.getADD_CELL_EMPTY(), eventAccessors.getADD_CELL_EMPTY_2(), eventAccessors.getHINT_BUTTON_TAPPED(), eventAccessors.getUNDO_BUTTON_TAPPED(), eventAccessors.getSHUFFLE_BUTTON_TAPPED(), eventAccessors.getADD_CELL_TAPPED(), eventAccessors.getADD_CELL_TAPPED_2(), eventAccessors.getREVIVE_BUTTON_TAPPED(), eventAccessors.getHINT_POPUP_CLOSED(), eventAccessors.getUNDO_POPUP_CLOSED(), eventAccessors.getSHUFFLE_POPUP_CLOSED(), eventAccessors.getADD_CELL_POPUP_CLOSED(), eventAccessors.getADD_CELL_POPUP_CLOSED_2(), eventAccessors.getREVIVE_POPUP_CLOSED(), eventAccessors.getHINT_POPUP_CLOSED_MIXED(), eventAccessors.getUNDO_POPUP_CLOSED_MIXED(), eventAccessors.getSHUFFLE_POPUP_CLOSED_MIXED(), eventAccessors.getUNDO_REWARD_BONUS(), eventAccessors.getHINT_REWARD_BONUS(), eventAccessors.getSHUFFLE_REWARD_BONUS(), eventAccessors.getSPOT_TOP_LEFT(), eventAccessors.getSPOT_TOP_RIGHT(), eventAccessors.getLEVEL_LOST_RESTART(), eventAccessors.getLEVEL_OPENED(), eventAccessors.getLOSE_MAIN_SCREEN_OPENED(), eventAccessors.getTLE_CLOSED_CORE_OPENED(), eventAccessors.getTLE_CLOSED_MAIN_SCREEN_OPENED(), eventAccessors.getTLE_LEVEL_SELECTION_CLOSED(), eventAccessors.getQTE(), eventAccessors.getGAME_OPENED()})) {
                    mutableListOf.add(eventSetBuilder.forCore());
                    for (TleType tleType : TleType.getEntries()) {
                        // The enabled flag is read on every invoke, so the set of TLE variants can
                        // differ between calls.
                        if (tleType.isEnabled()) {
                            mutableListOf.add(eventSetBuilder.forTle(tleType));
                        }
                    }
                }
                return mutableListOf;
            case 17:
                return BaseAnimator.iterator((CharSequence) this.target);
            case 18:
                return AdsManager.advertizerDelegate((AdsManager) this.target);
            case 19:
                return BonusRewardDialogFragment.initProduct((BonusRewardDialogFragment) this.target);
            case 20:
                return JalveVexTutorDialog.createTransitionAnimateViews((JalveVexTutorDialog) this.target);
            case 21:
                return DebugTweaksShaker.handleShake((DebugTweaksShaker) this.target);
            case 22:
                return HapticTestDialog.createVibrator((HapticTestDialog) this.target);
            case 23:
                return BaseDialogViewModel.createChainType((BaseDialogViewModel) this.target);
            case 24:
                return BaseTemplateDialogFragment.createTransitionAnimateViews((BaseTemplateDialogFragment) this.target);
            case 25:
                // Plays the hand animation only when the image view is already set; with a null
                // view nothing happens, but Unit is still returned.
                ImageView imageView = ((AutoHand) this.target).handImageView;
                if (imageView != null) {
                    ImageViewAnimationKt.playAnimation(imageView);
                }
                return Unit.INSTANCE;
            case 26:
                ((ImageView) this.target).setVisibility(8);
                return Unit.INSTANCE;
            case 27:
                // Turns tutorial mode off on the tray extension controller if one exists; a null
                // controller is skipped silently.
                TrayExtensionViewController trayExtensionViewController = ((GameOnboardingHelper) this.target).trayExtensionViewController;
                if (trayExtensionViewController != null) {
                    trayExtensionViewController.setTutorial(false);
                }
                return Unit.INSTANCE;
            case 28:
                // Unlike its neighbours, this case casts the target to DialogObserver rather than
                // to the class whose helper runs.
                return CustomPlayableViewModel.checkRefillSupported((DialogObserver) this.target);
            default:
                // Any kind outside 0 to 28 lands here, so it must be paired with a triple product
                // dialog.
                return TripleProductDialogFragment.createTransitionAnimateViews((TripleProductDialogFragment) this.target);
        }
    }
}
