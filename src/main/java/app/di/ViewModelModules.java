/*
 * Registers the game's view models with Hilt through two Dagger multibinding modules that must be
 * kept in step. BindsModule contributes one map entry per view model, keyed by its Class object,
 * and Dagger builds the value from the parameter type of an abstract @Binds method. KeyModule
 * contributes an entry under the same Class into a second map whose values are all true. Dagger
 * reads both declarations at build time and generates the code that fills the two maps, so a class
 * must appear in both for Hilt's factory to build it from its injected dependencies.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoViewModel;
import com.jalralix.threetiles.ads.rewards.bonus.BonusRewardViewModel;
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingViewModel;
import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardViewModel;
import com.jalralix.threetiles.ads.rewards.retry.RvErrorViewModel;
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardViewModel;
import com.jalralix.threetiles.chest.bonus.vm.GarlaLinBoxViewModel;
import com.jalralix.threetiles.collections.list.CollectionsViewModel;
import com.jalralix.threetiles.collections.progress.CollectionProgressDialogViewModel;
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionViewModel;
import com.jalralix.threetiles.companypromo.CompanyPromoViewModel;
import com.jalralix.threetiles.core.MainActivityViewModel;
import com.jalralix.threetiles.debug.DebugTweaksViewModel;
import com.jalralix.threetiles.debug.metaprices.DebugMetaPricesViewModel;
import com.jalralix.threetiles.debug.valranor.DebugValraNorInfoViewModel;
import com.jalralix.threetiles.dialogs.StubDialogViewModel;
import com.jalralix.threetiles.exit_confirm.ExitConfirmViewModel;
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersDialogViewModel;
import com.jalralix.threetiles.game.vm.GameViewModel;
import com.jalralix.threetiles.game.vm.new_theme.NewThemeDialogViewModel;
import com.jalralix.threetiles.inapps.playable.CustomPlayableViewModel;
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableViewModel;
import com.jalralix.threetiles.inapps.simple.SimpleInAppViewModel;
import com.jalralix.threetiles.inapps.success.BonusSuccessViewModel;
import com.jalralix.threetiles.inapps.triple.TripleProductViewModel;
import com.jalralix.threetiles.infinity.tutorial.vm.InfinityTutorialViewModel;
import com.jalralix.threetiles.ixrerio.gift.vm.IxreRioDialogViewModel;
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelViewModel;
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorViewModel;
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorViewModel;
import com.jalralix.threetiles.login.login.vm.LoginViewModel;
import com.jalralix.threetiles.login.logout.vm.LogoutViewModel;
import com.jalralix.threetiles.login.success.vm.LoginSuccessViewModel;
import com.jalralix.threetiles.loose.GameLoseViewModel;
import com.jalralix.threetiles.main.vm.MainViewModel;
import com.jalralix.threetiles.memories.list.vm.MemoriesViewModel;
import com.jalralix.threetiles.memories.memory.vm.MemoryViewModel;
import com.jalralix.threetiles.menu.vm.MenuViewModel;
import com.jalralix.threetiles.meta.chest.MetaFinalChestViewModel;
import com.jalralix.threetiles.meta.download.MetaDownloadViewModel;
import com.jalralix.threetiles.meta.earnstars.EarnStarsViewModel;
import com.jalralix.threetiles.meta.editor.vm.MetaEditorViewModel;
import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroViewModel;
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorViewModel;
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraViewModel;
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedViewModel;
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialViewModel;
import com.jalralix.threetiles.pause.GamePauseViewModel;
import com.jalralix.threetiles.profile.ui.edit.vm.ProfileViewModel;
import com.jalralix.threetiles.restart_confirm.RestartConfirmViewModel;
import com.jalralix.threetiles.settings.SettingsViewModel;
import com.jalralix.threetiles.sharing.ShareAppViewModel;
import com.jalralix.threetiles.shop.vm.SeparateShopViewModel;
import com.jalralix.threetiles.shop.vm.ShopViewModel;
import com.jalralix.threetiles.splash.SplashViewModel;
import com.jalralix.threetiles.start_bonus.RegularCyriTiaViewModel;
import com.jalralix.threetiles.stones.StonesTutorViewModel;
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftViewModel;
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialogViewModel;
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2ViewModel;
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3ViewModel;
import com.jalralix.threetiles.subscription.success.SubscriptionSuccessViewModel;
import com.jalralix.threetiles.sync.dialog.SyncSuccessViewModel;
import com.jalralix.threetiles.tle.conversion.TleBoosterConversionViewModel;
import com.jalralix.threetiles.tle.expireddialog.ExpiredTleViewModel;
import com.jalralix.threetiles.tle.final_prize.TleFinalPrizeViewModel;
import com.jalralix.threetiles.tle.gamepass.TleGamePassViewModel;
import com.jalralix.threetiles.tle.intro.TleIntroViewModel;
import com.jalralix.threetiles.tle.level_prize.TleLevelPrizeViewModel;
import com.jalralix.threetiles.tle.level_rv.TleLevelRvViewModel;
import com.jalralix.threetiles.tle.map.vm.TleMapViewModel;
import com.jalralix.threetiles.tle.restart.RestartTleConfirmViewModel;
import com.jalralix.threetiles.tle.start_bonus.TleCyriTiaViewModel;
import com.jalralix.threetiles.wheel.robbery.RobberyWheelViewModel;
import com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseViewModel;
import com.jalralix.threetiles.win.GameWinViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The view models that screens get through Hilt's view model factory. BindsModule puts each into the map
 * ViewModelComponentBase exposes to the factory; KeyModule tells the factory, from the activity-retained
 * component, which view model classes it builds.
 */
public final class ViewModelModules {
  /**
   * Private because the outer class holds no state or bindings of its own. It only groups the two
   * nested modules under one name.
   */
  private ViewModelModules() {
  }

  @Module
  public interface BindsModule {
    @Binds
    @IntoMap
    @ClassKey(BonusRewardViewModel.class)
    @HiltViewModelMap
    ViewModel bindBonusRewardViewModel(BonusRewardViewModel viewModel);

    /**
     * The ClassKey and the parameter type must name the same class. Dagger does not relate the
     * two, so a key naming one class while the method binds another would hand the second view
     * model to whoever asks for the first.
     */
    @Binds
    @IntoMap
    @ClassKey(BonusSuccessViewModel.class)
    @HiltViewModelMap
    ViewModel bindBonusSuccessViewModel(BonusSuccessViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(BoosterUnlockedViewModel.class)
    @HiltViewModelMap
    ViewModel bindBoosterUnlockedViewModel(BoosterUnlockedViewModel viewModel);

    /**
     * Entries are ordered by simple class name, not by package. The order has no effect on the
     * map, so a new entry can go anywhere. Keeping the alphabetical order makes it easy to check
     * this list against KeyModule's, entry by entry.
     */
    @Binds
    @IntoMap
    @ClassKey(CollectionProgressDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindCollectionProgressDialogViewModel(CollectionProgressDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CollectionsViewModel.class)
    @HiltViewModelMap
    ViewModel bindCollectionsViewModel(CollectionsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CompanyPromoViewModel.class)
    @HiltViewModelMap
    ViewModel bindCompanyPromoViewModel(CompanyPromoViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CustomPlayableViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomPlayableViewModel(CustomPlayableViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(DailyWheelViewModel.class)
    @HiltViewModelMap
    ViewModel bindDailyWheelViewModel(DailyWheelViewModel viewModel);

    /**
     * Nothing in this module reads a build flag such as AppConfig's isDevBuild. This debug view
     * model and the next two therefore get map entries in every build that installs the module,
     * just like the game's own screens.
     */
    @Binds
    @IntoMap
    @ClassKey(DebugMetaPricesViewModel.class)
    @HiltViewModelMap
    ViewModel bindDebugMetaPricesViewModel(DebugMetaPricesViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(DebugTweaksViewModel.class)
    @HiltViewModelMap
    ViewModel bindDebugTweaksViewModel(DebugTweaksViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(DebugValraNorInfoViewModel.class)
    @HiltViewModelMap
    ViewModel bindDebugValraNorInfoViewModel(DebugValraNorInfoViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(EarnStarsViewModel.class)
    @HiltViewModelMap
    ViewModel bindEarnStarsViewModel(EarnStarsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ExitConfirmViewModel.class)
    @HiltViewModelMap
    ViewModel bindExitConfirmViewModel(ExitConfirmViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ExpiredTleViewModel.class)
    @HiltViewModelMap
    ViewModel bindExpiredTleViewModel(ExpiredTleViewModel viewModel);

    /**
     * Copying a block like this one without changing its ClassKey would give the map two entries
     * with the same key. Dagger reports that as a duplicate map key and fails the build rather
     * than picking one of them.
     */
    @Binds
    @IntoMap
    @ClassKey(FreeBoostersDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindFreeBoostersDialogViewModel(FreeBoostersDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GameLoseViewModel.class)
    @HiltViewModelMap
    ViewModel bindGameLoseViewModel(GameLoseViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GamePauseViewModel.class)
    @HiltViewModelMap
    ViewModel bindGamePauseViewModel(GamePauseViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GameViewModel.class)
    @HiltViewModelMap
    ViewModel bindGameViewModel(GameViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GameWinViewModel.class)
    @HiltViewModelMap
    ViewModel bindGameWinViewModel(GameWinViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GarlaLinBoxViewModel.class)
    @HiltViewModelMap
    ViewModel bindGarlaLinBoxViewModel(GarlaLinBoxViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(InfinityTutorialViewModel.class)
    @HiltViewModelMap
    ViewModel bindInfinityTutorialViewModel(InfinityTutorialViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(IxreRioDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindIxreRioDialogViewModel(IxreRioDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(JalveVexTutorViewModel.class)
    @HiltViewModelMap
    ViewModel bindJalveVexTutorViewModel(JalveVexTutorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(JokersStreakTutorViewModel.class)
    @HiltViewModelMap
    ViewModel bindJokersStreakTutorViewModel(JokersStreakTutorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LoginSuccessViewModel.class)
    @HiltViewModelMap
    ViewModel bindLoginSuccessViewModel(LoginSuccessViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LoginViewModel.class)
    @HiltViewModelMap
    ViewModel bindLoginViewModel(LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LogoutViewModel.class)
    @HiltViewModelMap
    ViewModel bindLogoutViewModel(LogoutViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MainActivityViewModel.class)
    @HiltViewModelMap
    ViewModel bindMainActivityViewModel(MainActivityViewModel viewModel);

    /**
     * Separate from MainActivityViewModel above. Each class is its own key, so a request for one
     * never returns the other, even though their names share a prefix.
     */
    @Binds
    @IntoMap
    @ClassKey(MainViewModel.class)
    @HiltViewModelMap
    ViewModel bindMainViewModel(MainViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MemoriesViewModel.class)
    @HiltViewModelMap
    ViewModel bindMemoriesViewModel(MemoriesViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MemoryViewModel.class)
    @HiltViewModelMap
    ViewModel bindMemoryViewModel(MemoryViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MenuViewModel.class)
    @HiltViewModelMap
    ViewModel bindMenuViewModel(MenuViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MetaDownloadViewModel.class)
    @HiltViewModelMap
    ViewModel bindMetaDownloadViewModel(MetaDownloadViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MetaEditorViewModel.class)
    @HiltViewModelMap
    ViewModel bindMetaEditorViewModel(MetaEditorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MetaFinalChestViewModel.class)
    @HiltViewModelMap
    ViewModel bindMetaFinalChestViewModel(MetaFinalChestViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MultiplyRewardViewModel.class)
    @HiltViewModelMap
    ViewModel bindMultiplyRewardViewModel(MultiplyRewardViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(NewThemeDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindNewThemeDialogViewModel(NewThemeDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(NoAdsPromoViewModel.class)
    @HiltViewModelMap
    ViewModel bindNoAdsPromoViewModel(NoAdsPromoViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(NorlaTixIntroViewModel.class)
    @HiltViewModelMap
    ViewModel bindNorlaTixIntroViewModel(NorlaTixIntroViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ObraTraViewModel.class)
    @HiltViewModelMap
    ViewModel bindObraTraViewModel(ObraTraViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(OrderTutorialViewModel.class)
    @HiltViewModelMap
    ViewModel bindOrderTutorialViewModel(OrderTutorialViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ProfileViewModel.class)
    @HiltViewModelMap
    ViewModel bindProfileViewModel(ProfileViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RegularCyriTiaViewModel.class)
    @HiltViewModelMap
    ViewModel bindRegularCyriTiaViewModel(RegularCyriTiaViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RestartConfirmViewModel.class)
    @HiltViewModelMap
    ViewModel bindRestartConfirmViewModel(RestartConfirmViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RestartTleConfirmViewModel.class)
    @HiltViewModelMap
    ViewModel bindRestartTleConfirmViewModel(RestartTleConfirmViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RobberyLooseViewModel.class)
    @HiltViewModelMap
    ViewModel bindRobberyLooseViewModel(RobberyLooseViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RobberyWheelViewModel.class)
    @HiltViewModelMap
    ViewModel bindRobberyWheelViewModel(RobberyWheelViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RvErrorViewModel.class)
    @HiltViewModelMap
    ViewModel bindRvErrorViewModel(RvErrorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RvLoadingViewModel.class)
    @HiltViewModelMap
    ViewModel bindRvLoadingViewModel(RvLoadingViewModel viewModel);

    /**
     * SeparateShopViewModel and ShopViewModel come from the same package but are distinct keys.
     * Each needs its own entry here and in KeyModule, and neither covers requests for the other.
     */
    @Binds
    @IntoMap
    @ClassKey(SeparateShopViewModel.class)
    @HiltViewModelMap
    ViewModel bindSeparateShopViewModel(SeparateShopViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SettingsViewModel.class)
    @HiltViewModelMap
    ViewModel bindSettingsViewModel(SettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ShareAppViewModel.class)
    @HiltViewModelMap
    ViewModel bindShareAppViewModel(ShareAppViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ShopViewModel.class)
    @HiltViewModelMap
    ViewModel bindShopViewModel(ShopViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SimpleInAppViewModel.class)
    @HiltViewModelMap
    ViewModel bindSimpleInAppViewModel(SimpleInAppViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SimplePlayableViewModel.class)
    @HiltViewModelMap
    ViewModel bindSimplePlayableViewModel(SimplePlayableViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SimpleRewardViewModel.class)
    @HiltViewModelMap
    ViewModel bindSimpleRewardViewModel(SimpleRewardViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SplashViewModel.class)
    @HiltViewModelMap
    ViewModel bindSplashViewModel(SplashViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(StonesTutorViewModel.class)
    @HiltViewModelMap
    ViewModel bindStonesTutorViewModel(StonesTutorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(StubDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindStubDialogViewModel(StubDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SubscriptionGiftViewModel.class)
    @HiltViewModelMap
    ViewModel bindSubscriptionGiftViewModel(SubscriptionGiftViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SubscriptionOffer2ViewModel.class)
    @HiltViewModelMap
    ViewModel bindSubscriptionOffer2ViewModel(SubscriptionOffer2ViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SubscriptionOffer3ViewModel.class)
    @HiltViewModelMap
    ViewModel bindSubscriptionOffer3ViewModel(SubscriptionOffer3ViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SubscriptionOfferDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindSubscriptionOfferDialogViewModel(SubscriptionOfferDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SubscriptionSuccessViewModel.class)
    @HiltViewModelMap
    ViewModel bindSubscriptionSuccessViewModel(SubscriptionSuccessViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SyncSuccessViewModel.class)
    @HiltViewModelMap
    ViewModel bindSyncSuccessViewModel(SyncSuccessViewModel viewModel);

    /**
     * The run of Tle entries starting here sorts together only because the class names share a
     * prefix. ExpiredTleViewModel and RestartTleConfirmViewModel also come from the tle packages,
     * but they sit under E and R. A search of this list by package would miss them.
     */
    @Binds
    @IntoMap
    @ClassKey(TleBoosterConversionViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleBoosterConversionViewModel(TleBoosterConversionViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleCyriTiaViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleCyriTiaViewModel(TleCyriTiaViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleFinalPrizeViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleFinalPrizeViewModel(TleFinalPrizeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleGamePassViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleGamePassViewModel(TleGamePassViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleIntroViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleIntroViewModel(TleIntroViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleLevelPrizeViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleLevelPrizeViewModel(TleLevelPrizeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleLevelRvViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleLevelRvViewModel(TleLevelRvViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TleMapViewModel.class)
    @HiltViewModelMap
    ViewModel bindTleMapViewModel(TleMapViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TripleProductViewModel.class)
    @HiltViewModelMap
    ViewModel bindTripleProductViewModel(TripleProductViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(UnavailableCollectionViewModel.class)
    @HiltViewModelMap
    ViewModel bindUnavailableCollectionViewModel(UnavailableCollectionViewModel viewModel);

    /**
     * Last of the map entries; BindsModule holds 76 bindings in all. KeyModule below holds an
     * entry for each of the same 76 classes. Removing a view model class means deleting its import
     * and both of its entries, or the build fails on the names that still refer to it.
     */
    @Binds
    @IntoMap
    @ClassKey(ValraNorViewModel.class)
    @HiltViewModelMap
    ViewModel bindValraNorViewModel(ValraNorViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    /**
     * Private so nothing constructs a KeyModule. All its binding methods are static, which lets
     * Dagger call them without an instance.
     */
    private KeyModule() {
    }

    /**
     * Returns the primitive true, which Dagger boxes to Boolean for the map value. A key here is
     * what tells Hilt's factory to serve the class from BindsModule's map. If a class has a
     * binding in BindsModule but no key here, the factory does not treat it as one of its own, and
     * the injected constructor is not used for that request.
     */
    @Provides
    @IntoMap
    @ClassKey(BonusRewardViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideBonusRewardViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(BonusSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideBonusSuccessViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(BoosterUnlockedViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideBoosterUnlockedViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(CollectionProgressDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideCollectionProgressDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(CollectionsViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideCollectionsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(CompanyPromoViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideCompanyPromoViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(CustomPlayableViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideCustomPlayableViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(DailyWheelViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideDailyWheelViewModel() {
      return true;
    }

    /**
     * As in BindsModule, this debug view model and the next two get keys whatever the build. If
     * only one side of a pair were removed, a key would be left here with no provider in
     * BindsModule's map. The factory would then accept the class and find nothing to build it
     * with.
     */
    @Provides
    @IntoMap
    @ClassKey(DebugMetaPricesViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideDebugMetaPricesViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(DebugTweaksViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideDebugTweaksViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(DebugValraNorInfoViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideDebugValraNorInfoViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(EarnStarsViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideEarnStarsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ExitConfirmViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideExitConfirmViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ExpiredTleViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideExpiredTleViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(FreeBoostersDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideFreeBoostersDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(GameLoseViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideGameLoseViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(GamePauseViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideGamePauseViewModel() {
      return true;
    }

    /**
     * Must match BindsModule's key exactly, since ClassKey compares Class objects, not names. Both
     * modules take that Class from the single import at the top of the file. Moving GameViewModel
     * to another package therefore means changing only that import line.
     */
    @Provides
    @IntoMap
    @ClassKey(GameViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideGameViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(GameWinViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideGameWinViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(GarlaLinBoxViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideGarlaLinBoxViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(InfinityTutorialViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideInfinityTutorialViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(IxreRioDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideIxreRioDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(JalveVexTutorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideJalveVexTutorViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(JokersStreakTutorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideJokersStreakTutorViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LoginSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideLoginSuccessViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LoginViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideLoginViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LogoutViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideLogoutViewModel() {
      return true;
    }

    /**
     * The activity's view model is keyed the same way as the dialog and screen view models. This
     * module gives it no separate entry or treatment, and it needs the same pair of entries to be
     * served.
     */
    @Provides
    @IntoMap
    @ClassKey(MainActivityViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMainActivityViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MainViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMainViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MemoriesViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMemoriesViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MemoryViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMemoryViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MenuViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMenuViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MetaDownloadViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMetaDownloadViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MetaEditorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMetaEditorViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MetaFinalChestViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMetaFinalChestViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MultiplyRewardViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideMultiplyRewardViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(NewThemeDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideNewThemeDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(NoAdsPromoViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideNoAdsPromoViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(NorlaTixIntroViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideNorlaTixIntroViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ObraTraViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideObraTraViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(OrderTutorialViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideOrderTutorialViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ProfileViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideProfileViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RegularCyriTiaViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRegularCyriTiaViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RestartConfirmViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRestartConfirmViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RestartTleConfirmViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRestartTleConfirmViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RobberyLooseViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRobberyLooseViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RobberyWheelViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRobberyWheelViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RvErrorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRvErrorViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RvLoadingViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideRvLoadingViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SeparateShopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSeparateShopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SettingsViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSettingsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ShareAppViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideShareAppViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ShopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideShopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SimpleInAppViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSimpleInAppViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SimplePlayableViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSimplePlayableViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SimpleRewardViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSimpleRewardViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SplashViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSplashViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(StonesTutorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideStonesTutorViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(StubDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideStubDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SubscriptionGiftViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSubscriptionGiftViewModel() {
      return true;
    }

    /**
     * This and the two subscription offer keys that follow cover three separate classes. A missing
     * key affects only the class it belongs to, so a dialog whose key was dropped fails on its own
     * while the others keep working.
     */
    @Provides
    @IntoMap
    @ClassKey(SubscriptionOffer2ViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSubscriptionOffer2ViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SubscriptionOffer3ViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSubscriptionOffer3ViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SubscriptionOfferDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSubscriptionOfferDialogViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SubscriptionSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSubscriptionSuccessViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SyncSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideSyncSuccessViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleBoosterConversionViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleBoosterConversionViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleCyriTiaViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleCyriTiaViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleFinalPrizeViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleFinalPrizeViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleGamePassViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleGamePassViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleIntroViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleIntroViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleLevelPrizeViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleLevelPrizeViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleLevelRvViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleLevelRvViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TleMapViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTleMapViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TripleProductViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideTripleProductViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(UnavailableCollectionViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideUnavailableCollectionViewModel() {
      return true;
    }

    /**
     * Last key, ending on the same class as BindsModule's list. When adding a view model, checking
     * that both lists grew by one and still end alike is a quick way to confirm the two modules
     * stay in step.
     */
    @Provides
    @IntoMap
    @ClassKey(ValraNorViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean provideValraNorViewModel() {
      return true;
    }
  }
}
