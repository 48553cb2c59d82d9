/*
 * Fragment-scoped component shared by the app's screens: one is built per fragment, with that
 * fragment bound, as a child of the activity component. By implementing each screen's injector
 * interface, it lets every listed fragment and dialog fill its @Inject members from this scope and
 * from the activity, retained and singleton scopes above it. It also hands out builders for
 * components of views created inside a fragment. A screen's injected fields stay unset until its
 * inject method runs, so that call must come before any use of them.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardDialogFragment;
import com.jalralix.threetiles.ads.rewards.retry.RvErrorDialog;
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment;
import com.jalralix.threetiles.ads.rewards.bonus.BonusRewardDialogFragment;
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog;
import com.jalralix.threetiles.ads.InterLoadingDialog;
import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment;
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialog;
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog;
import com.jalralix.threetiles.collections.list.CollectionsFragment;
import com.jalralix.threetiles.collections.progress.CollectionProgressDialog;
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment;
import com.jalralix.threetiles.companypromo.CompanyPromoFragment;
import com.jalralix.threetiles.ixrerio.gift.view.IxreRioDialog;
import com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialog;
import com.jalralix.threetiles.debug.DebugTweaksFragment;
import com.jalralix.threetiles.debug.haptic.HapticTestDialog;
import com.jalralix.threetiles.debug.metaprices.DebugMetaPricesDialog;
import com.jalralix.threetiles.debug.valranor.DebugValraNorInfoDialog;
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog;
import com.jalralix.threetiles.dialogs.loader.FullscreenLoaderDialog;
import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog;
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersOnExitDialog;
import com.jalralix.threetiles.game.view.GameFragment;
import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog;
import com.jalralix.threetiles.inapps.playable.CustomPlayableDialog;
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableDialog;
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment;
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment;
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment;
import com.jalralix.threetiles.infinity.tutorial.view.InfinityTutorialDialog;
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog;
import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialog;
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment;
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment;
import com.jalralix.threetiles.login.login.view.LoginDialog;
import com.jalralix.threetiles.login.logout.view.LogoutDialog;
import com.jalralix.threetiles.login.success.view.LoginSuccessDialog;
import com.jalralix.threetiles.loose.GameLoseDialog;
import com.jalralix.threetiles.main.view.MainFragment;
import com.jalralix.threetiles.memories.list.view.MemoriesFragment;
import com.jalralix.threetiles.memories.memory.view.MemoryFragment;
import com.jalralix.threetiles.menu.view.MenuFragment;
import com.jalralix.threetiles.meta.chest.MetaFinalChestDialog;
import com.jalralix.threetiles.meta.download.MetaDownloadDialog;
import com.jalralix.threetiles.meta.earnstars.EarnStarsDialog;
import com.jalralix.threetiles.meta.editor.view.MetaEditorDialog;
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog;
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialog;
import com.jalralix.threetiles.pause.GamePauseDialog;
import com.jalralix.threetiles.profile.ui.edit.view.ProfileDialog;
import com.jalralix.threetiles.restart_confirm.RestartConfirmDialog;
import com.jalralix.threetiles.settings.SettingsFragment;
import com.jalralix.threetiles.sharing.ShareAppDialogFragment;
import com.jalralix.threetiles.shop.view.SeparateShopFragment;
import com.jalralix.threetiles.shop.view.ShopFragment;
import com.jalralix.threetiles.splash.SplashFragment;
import com.jalralix.threetiles.start_bonus.RegularCyriTiaDialog;
import com.jalralix.threetiles.stones.StonesTutorDialog;
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftDialog;
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog;
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2Dialog;
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3Dialog;
import com.jalralix.threetiles.subscription.success.SubscriptionSuccessDialog;
import com.jalralix.threetiles.sync.dialog.SyncSuccessDialog;
import com.jalralix.threetiles.tle.conversion.TleBoosterConversionDialog;
import com.jalralix.threetiles.tle.expireddialog.ExpiredTleDialog;
import com.jalralix.threetiles.tle.final_prize.TleFinalPrizeDialog;
import com.jalralix.threetiles.tle.gamepass.TleGamePassDialog;
import com.jalralix.threetiles.tle.intro.TleIntroDialog;
import com.jalralix.threetiles.tle.level_prize.TleLevelBonusDialog;
import com.jalralix.threetiles.tle.level_rv.TleLevelRvDialog;
import com.jalralix.threetiles.tle.map.view.TleMapDialog;
import com.jalralix.threetiles.tle.restart.RestartTleConfirmDialog;
import com.jalralix.threetiles.tle.start_bonus.TleCyriTiaDialog;
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog;
import com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseDialogFragment;
import com.jalralix.threetiles.wheel.robbery.RobberyWheelInjector;
import com.jalralix.threetiles.win.GameWinDialog;
import dagger.BindsInstance;

public abstract class FragmentComponentBase implements com.jalralix.threetiles.ads.InterLoadingDialogInjector, com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogInjector, com.jalralix.threetiles.ads.rewards.bonus.BonusRewardDialogFragmentInjector, com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialogInjector, app.multiply.MultiplyRewardComponent, app.retry.RvErrorDialogComponent, app.simplereward.SimpleRewardComponent, com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialogInjector, app.garlalin.GarlaLinBoxDialogComponent, com.jalralix.threetiles.collections.list.CollectionsFragmentInjector, com.jalralix.threetiles.collections.progress.CollectionProgressDialogComponent, com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragmentComponent, com.jalralix.threetiles.companypromo.CompanyPromoFragmentComponent, app.ixrerio.IxreRioDialogComponent, com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialogInjector, com.jalralix.threetiles.debug.DebugTweaksFragmentInjector, com.jalralix.threetiles.debug.haptic.HapticTestDialogInjector, com.jalralix.threetiles.debug.metaprices.DebugMetaPricesDialogInjector, com.jalralix.threetiles.debug.valranor.DebugValraNorInfoDialogInjector, app.errordialog.SimpleErrorDialogComponent, com.jalralix.threetiles.dialogs.loader.FullscreenLoaderDialogComponent, app.exitconfirm.ExitConfirmDialogComponent, com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersOnExitDialogComponent, com.jalralix.threetiles.game.view.GameFragmentInjector, app.newtheme.NewThemeDialogComponent, com.jalralix.threetiles.inapps.playable.CustomPlayableDialogInjector, com.jalralix.threetiles.inapps.playable.simple.SimplePlayableDialogInjector, com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragmentInjector, app.bonussuccess.BonusSuccessDialogComponent, com.jalralix.threetiles.inapps.triple.TripleProductDialogFragmentInjector, com.jalralix.threetiles.infinity.tutorial.view.InfinityTutorialDialogComponent, com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialogComponent, com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialogComponent, com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragmentComponent, com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragmentComponent, com.jalralix.threetiles.login.login.view.LoginDialogComponent, com.jalralix.threetiles.login.logout.view.LogoutDialogComponent, com.jalralix.threetiles.login.success.view.LoginSuccessDialogComponent, com.jalralix.threetiles.loose.GameLoseDialogComponent, com.jalralix.threetiles.main.view.MainFragmentComponent, com.jalralix.threetiles.memories.list.view.MemoriesFragmentInjector, com.jalralix.threetiles.memories.memory.view.MemoryFragmentInjector, com.jalralix.threetiles.menu.view.MenuFragmentInjector, app.metachest.MetaFinalChestDialogComponent, com.jalralix.threetiles.meta.download.MetaDownloadComponent, app.earnstars.EarnStarsDialogComponent, com.jalralix.threetiles.meta.editor.view.MetaEditorComponent, com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialogComponent, com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialogComponent, app.pause.GamePauseDialogComponent, com.jalralix.threetiles.profile.ui.edit.view.ProfileDialogComponent, app.restartconfirm.RestartConfirmComponent, com.jalralix.threetiles.settings.SettingsFragmentInjector, com.jalralix.threetiles.sharing.ShareAppDialogFragmentInjector, com.jalralix.threetiles.shop.view.SeparateShopFragmentInjector, com.jalralix.threetiles.shop.view.ShopFragmentInjector, com.jalralix.threetiles.splash.SplashFragmentInjector, app.cyritia.RegularCyriTiaDialogComponent, com.jalralix.threetiles.stones.StonesTutorDialogInjector, com.jalralix.threetiles.subscription.gift.SubscriptionGiftDialogInjector, com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialogInjector, com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2Component, com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3Component, app.subscriptionsuccess.SubscriptionSuccessDialogComponent, com.jalralix.threetiles.sync.dialog.SyncSuccessDialogInjector, app.tleconversion.TleBoosterConversionDialogComponent, app.tleexpired.ExpiredTleDialogComponent, app.tlefinalprize.TleFinalPrizeDialogComponent, com.jalralix.threetiles.tle.gamepass.TleGamePassDialogComponent, com.jalralix.threetiles.tle.intro.TleIntroDialogComponent, app.tlelevelprize.TleLevelBonusDialogComponent, com.jalralix.threetiles.tle.level_rv.TleLevelRvDialogComponent, com.jalralix.threetiles.tle.map.view.TleMapDialogComponent, com.jalralix.threetiles.tle.restart.RestartTleConfirmDialogComponent, app.tlestartbonus.TleCyriTiaDialogComponent, RobberyWheelInjector, com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseDialogFragmentComponent, com.jalralix.threetiles.win.GameWinDialogComponent, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

  // Supplies the default ViewModel factory for fragments; the ViewModels themselves come from the
  // ViewModel component, not from this one.
  @Override
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  // Assigns the tutor dialog's @Inject fields and calls its @Inject methods, using bindings from
  // this fragment scope.
  @Override
  public abstract void injectJalveVexTutorDialog(JalveVexTutorDialog dialog);

  // Member injection only: nothing is created or returned, so the dialog instance must already
  // exist.
  @Override
  public abstract void injectBonusRewardDialogFragment(BonusRewardDialogFragment dialog);

  // Fills the success dialog's injected members from this scope and the scopes above it.
  @Override
  public abstract void injectBonusSuccessDialogFragment(BonusSuccessDialogFragment dialog);

  // Calling this again on the same dialog assigns its fields again from this same component.
  @Override
  public abstract void injectBoosterUnlockedDialog(BoosterUnlockedDialog dialog);

  // Gives the collection progress dialog its dependencies before it reads any injected field.
  @Override
  public abstract void injectCollectionProgressDialog(CollectionProgressDialog dialog);

  // Fills the collections list fragment's injected members from this fragment-scoped component.
  @Override
  public abstract void injectCollectionsFragment(CollectionsFragment fragment);

  // Injects the promo fragment; its fields stay unset until this call.
  @Override
  public abstract void injectCompanyPromoFragment(CompanyPromoFragment fragment);

  // Assigns the playable dialog's @Inject fields and runs its @Inject methods.
  @Override
  public abstract void injectCustomPlayableDialog(CustomPlayableDialog dialog);

  // Fills the IxreRio dialog's injected members from this scope.
  @Override
  public abstract void injectIxreRioDialog(IxreRioDialog dialog);

  // Gives the daily wheel dialog its dependencies; bindings may come from this or an ancestor
  // scope.
  @Override
  public abstract void injectDailyWheelDialog(DailyWheelDialog dialog);

  // Injects the debug prices dialog the same way as the release screens.
  @Override
  public abstract void injectDebugMetaPricesDialog(DebugMetaPricesDialog dialog);

  // Fills the ValraNor debug info dialog's injected members.
  @Override
  public abstract void injectDebugValraNorInfoDialog(DebugValraNorInfoDialog dialog);

  // Injects the debug tweaks fragment from this fragment-scoped component.
  @Override
  public abstract void injectDebugTweaksFragment(DebugTweaksFragment fragment);

  // Assigns the earn-stars dialog's @Inject fields before it uses them.
  @Override
  public abstract void injectEarnStarsDialog(EarnStarsDialog dialog);

  // Fills the exit confirmation dialog's injected members.
  @Override
  public abstract void injectExitConfirmDialog(ExitConfirmDialog dialog);

  // Injects the expired Tle dialog with bindings from this scope and above.
  @Override
  public abstract void injectExpiredTleDialog(ExpiredTleDialog dialog);

  // Gives the free-boosters dialog its dependencies; nothing is returned.
  @Override
  public abstract void injectFreeBoostersOnExitDialog(FreeBoostersOnExitDialog dialog);

  // Fills the fullscreen loader dialog's injected members.
  @Override
  public abstract void injectFullscreenLoaderDialog(FullscreenLoaderDialog dialog);

  // Injects the game fragment; the component doing so is built with a fragment bound, so
  // fragment-scoped bindings are available to it.
  @Override
  public abstract void injectGameFragment(GameFragment fragment);

  // Assigns the lose dialog's @Inject fields from this scope.
  @Override
  public abstract void injectGameLoseDialog(GameLoseDialog dialog);

  // Fills the pause dialog's injected members before it reads them.
  @Override
  public abstract void injectGamePauseDialog(GamePauseDialog dialog);

  // Injects the win dialog with bindings from this scope and its ancestors.
  @Override
  public abstract void injectGameWinDialog(GameWinDialog dialog);

  // Fills the haptic test dialog's injected members.
  @Override
  public abstract void injectHapticTestDialog(HapticTestDialog dialog);

  // Gives the infinity tutorial dialog its dependencies.
  @Override
  public abstract void injectInfinityTutorialDialog(InfinityTutorialDialog dialog);

  // Injects the interstitial loading dialog from this fragment scope.
  @Override
  public abstract void injectInterLoadingDialog(InterLoadingDialog dialog);

  // Assigns the jokers streak tutor dialog's @Inject fields.
  @Override
  public abstract void injectJokersStreakTutorDialog(JokersStreakTutorDialog dialog);

  // Fills the GarlaLin box dialog's injected members.
  @Override
  public abstract void injectGarlaLinBoxDialog(GarlaLinBoxDialog dialog);

  // Injects the NorlaTix intro dialog before it uses its fields.
  @Override
  public abstract void injectNorlaTixIntroDialog(NorlaTixIntroDialog dialog);

  // Fills the login dialog's injected members from this scope.
  @Override
  public abstract void injectLoginDialog(LoginDialog dialog);

  // Assigns the login success dialog's @Inject fields.
  @Override
  public abstract void injectLoginSuccessDialog(LoginSuccessDialog dialog);

  // Injects the logout dialog with bindings from this scope and above.
  @Override
  public abstract void injectLogoutDialog(LogoutDialog dialog);

  // Fills the main fragment's injected members; its fields are unset until then.
  @Override
  public abstract void injectMainFragment(MainFragment fragment);

  // Injects the memories list fragment.
  @Override
  public abstract void injectMemoriesFragment(MemoriesFragment fragment);

  // Fills a single memory fragment's injected members.
  @Override
  public abstract void injectMemoryFragment(MemoryFragment fragment);

  // Assigns the menu fragment's @Inject fields and runs its @Inject methods.
  @Override
  public abstract void injectMenuFragment(MenuFragment fragment);

  // Injects the meta download dialog from this fragment scope.
  @Override
  public abstract void injectMetaDownloadDialog(MetaDownloadDialog dialog);

  // Fills the meta editor dialog's injected members.
  @Override
  public abstract void injectMetaEditorDialog(MetaEditorDialog dialog);

  // Gives the final chest dialog its dependencies before use.
  @Override
  public abstract void injectMetaFinalChestDialog(MetaFinalChestDialog dialog);

  // Injects the multiply reward dialog; nothing is created here.
  @Override
  public abstract void injectMultiplyRewardDialogFragment(MultiplyRewardDialogFragment dialog);

  // Fills the new theme dialog's injected members.
  @Override
  public abstract void injectNewThemeDialog(NewThemeDialog dialog);

  // Assigns the no-ads promo dialog's @Inject fields.
  @Override
  public abstract void injectNoAdsPromoDialogFragment(NoAdsPromoDialogFragment dialog);

  // Injects the order tutorial dialog from this scope.
  @Override
  public abstract void injectOrderTutorialDialog(OrderTutorialDialog dialog);

  // Fills the profile edit dialog's injected members.
  @Override
  public abstract void injectProfileDialog(ProfileDialog dialog);

  // Gives the regular CyriTia dialog its dependencies.
  @Override
  public abstract void injectRegularCyriTiaDialog(RegularCyriTiaDialog dialog);

  // Injects the restart confirmation dialog.
  @Override
  public abstract void injectRestartConfirmDialog(RestartConfirmDialog dialog);

  // Fills the Tle restart confirmation dialog's injected members.
  @Override
  public abstract void injectRestartTleConfirmDialog(RestartTleConfirmDialog dialog);

  // Assigns the robbery loose dialog's @Inject fields.
  @Override
  public abstract void injectRobberyLooseDialogFragment(RobberyLooseDialogFragment dialog);

  // Injects the robbery wheel dialog with bindings from this scope and above.
  @Override
  public abstract void injectRobberyWheelDialog(RobberyWheelDialog dialog);

  // Fills the rewarded-video error dialog's injected members.
  @Override
  public abstract void injectRvErrorDialog(RvErrorDialog dialog);

  // Injects the rewarded-video loading dialog before it reads its fields.
  @Override
  public abstract void injectRvLoadingDialog(RvLoadingDialog dialog);

  // Fills the separate shop fragment's injected members.
  @Override
  public abstract void injectSeparateShopFragment(SeparateShopFragment fragment);

  // Assigns the settings fragment's @Inject fields and runs its @Inject methods.
  @Override
  public abstract void injectSettingsFragment(SettingsFragment fragment);

  // Injects the share dialog from this fragment scope.
  @Override
  public abstract void injectShareAppDialogFragment(ShareAppDialogFragment dialog);

  // Fills the shop fragment's injected members; the separate shop fragment has its own method.
  @Override
  public abstract void injectShopFragment(ShopFragment fragment);

  // Gives the simple error dialog its dependencies.
  @Override
  public abstract void injectSimpleErrorDialog(SimpleErrorDialog dialog);

  // Injects the simple in-app dialog.
  @Override
  public abstract void injectSimpleInAppDialogFragment(SimpleInAppDialogFragment dialog);

  // Fills the simple playable dialog's injected members.
  @Override
  public abstract void injectSimplePlayableDialog(SimplePlayableDialog dialog);

  // Assigns the simple reward dialog's @Inject fields.
  @Override
  public abstract void injectSimpleRewardDialogFragment(SimpleRewardDialogFragment dialog);

  // Injects the splash fragment from this scope before it uses its fields.
  @Override
  public abstract void injectSplashFragment(SplashFragment fragment);

  // Fills the stones tutor dialog's injected members.
  @Override
  public abstract void injectStonesTutorDialog(StonesTutorDialog dialog);

  // Injects the subscription gift dialog.
  @Override
  public abstract void injectSubscriptionGiftDialog(SubscriptionGiftDialog dialog);

  // Fills the second subscription offer dialog's injected members.
  @Override
  public abstract void injectSubscriptionOffer2Dialog(SubscriptionOffer2Dialog dialog);

  // Assigns the third subscription offer dialog's @Inject fields.
  @Override
  public abstract void injectSubscriptionOffer3Dialog(SubscriptionOffer3Dialog dialog);

  // Injects the first subscription offer dialog; each offer dialog has its own method.
  @Override
  public abstract void injectSubscriptionOfferDialog(SubscriptionOfferDialog dialog);

  // Fills the subscription success dialog's injected members.
  @Override
  public abstract void injectSubscriptionSuccessDialog(SubscriptionSuccessDialog dialog);

  // Injects the sync success dialog from this scope.
  @Override
  public abstract void injectSyncSuccessDialog(SyncSuccessDialog dialog);

  // Fills the ValraNor fragment's injected members.
  @Override
  public abstract void injectValraNorFragment(ValraNorFragment fragment);

  // Injects the ObraTra fragment with bindings from this scope and above.
  @Override
  public abstract void injectObraTraFragment(ObraTraFragment fragment);

  // Assigns the Tle booster conversion dialog's @Inject fields.
  @Override
  public abstract void injectTleBoosterConversionDialog(TleBoosterConversionDialog dialog);

  // Fills the Tle final prize dialog's injected members.
  @Override
  public abstract void injectTleFinalPrizeDialog(TleFinalPrizeDialog dialog);

  // Injects the Tle game pass dialog.
  @Override
  public abstract void injectTleGamePassDialog(TleGamePassDialog dialog);

  // Fills the Tle intro dialog's injected members.
  @Override
  public abstract void injectTleIntroDialog(TleIntroDialog dialog);

  // Gives the Tle level bonus dialog its dependencies.
  @Override
  public abstract void injectTleLevelBonusDialog(TleLevelBonusDialog dialog);

  // Injects the Tle level rewarded-video dialog.
  @Override
  public abstract void injectTleLevelRvDialog(TleLevelRvDialog dialog);

  // Fills the Tle map dialog's injected members before use.
  @Override
  public abstract void injectTleMapDialog(TleMapDialog dialog);

  // Assigns the Tle CyriTia dialog's @Inject fields.
  @Override
  public abstract void injectTleCyriTiaDialog(TleCyriTiaDialog dialog);

  // Injects the triple product dialog from this fragment scope.
  @Override
  public abstract void injectTripleProductDialogFragment(TripleProductDialogFragment dialog);

  // Fills the unavailable collection fragment's injected members.
  @Override
  public abstract void injectUnavailableCollectionFragment(UnavailableCollectionFragment fragment);

  // Each builder it returns makes a component for one view inside this fragment, so that view can
  // use fragment-scoped bindings.
  @Override
  public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

  public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {

    @Override
    public dagger.hilt.android.components.FragmentComponent build();

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
  }
}
