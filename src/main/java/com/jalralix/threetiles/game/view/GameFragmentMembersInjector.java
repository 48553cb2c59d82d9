package com.jalralix.threetiles.game.view;

import com.jalralix.threetiles.ads.audio.AudioAdPresenter;
import com.jalralix.threetiles.boosters.BoostersManager;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.game.view.infinity.InfiniteBoosterTimer;
import com.jalralix.threetiles.game.view.onboarding.GameOnboardingHelper;
import com.jalralix.threetiles.game.view.tools.AddCellBubbleViewHelper;
import com.jalralix.threetiles.game.view.tools.CriticalTrayViewHelper;
import com.jalralix.threetiles.game.view.tools.InfinityTutorialController;
import com.jalralix.threetiles.game.view.tools.TleTipController;
import com.jalralix.threetiles.game.view.tray.TrayExtensionViewController;

import app.analytics.AnalyticsTracker;
import app.badges.BadgeSlotManager;
import app.banner.BannerController;
import base.BaseFragmentMembersInjector;
import app.di.AppConfig;
import dagger.MembersInjector;
import evbeza.EvbeZaManager;
import observer.FragmentObserver;
import qte.QteController;
import app.sound.SoundEffectPlayer;
import app.tiles.BackgroundTileFactory;
import app.tiles.TileIconFactory;

/**
 * Fills GameFragment's injected fields from twenty providers. Fields are assigned directly rather
 * than through setters, so each target field in GameFragment must stay visible from this package.
 */
public final class GameFragmentMembersInjector implements MembersInjector<GameFragment> {
  /**
   * Kept as providers rather than values, so get() is not called until injectMembers runs.
   */
  public final gt.f<SoundEffectPlayer> soundEffectPlayerProvider;

  public final gt.f<FragmentObserver> fragmentObserverProvider;

  public final gt.f<BannerController> bannerManagerProvider;

  public final gt.f<QteController> qteViewManagerProvider;

  public final gt.f<DialogManager> dialogManagerProvider;

  public final gt.f<BadgeSlotManager> badgesControllerProvider;

  public final gt.f<TleTipController> tleTipViewHelperProvider;

  public final gt.f<BoostersManager> boostersManagerProvider;

  public final gt.f<AnalyticsTracker> analyticsProvider;

  public final gt.f<TileIconFactory> tileIconFactoryProvider;

  public final gt.f<BackgroundTileFactory> tileBackgroundFactoryProvider;

  public final gt.f<EvbeZaManager> streakManagerProvider;

  public final gt.f<AppConfig> appConfigProvider;

  public final gt.f<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider;

  public final gt.f<AudioAdPresenter> audioAdPresenterProvider;

  public final gt.f<InfiniteBoosterTimer> infiniteBoosterTimerProvider;

  public final gt.f<TrayExtensionViewController> trayExtensionViewControllerProvider;

  public final gt.f<InfinityTutorialController> infinityTutorialControllerProvider;

  public final gt.f<GameOnboardingHelper> onboardingHelperProvider;

  public final gt.f<CriticalTrayViewHelper> criticalTrayViewHelperProvider;

  /**
   * Each argument is stored unchanged and nothing is resolved here, so building the injector only
   * holds references.
   */
  public GameFragmentMembersInjector(gt.f<SoundEffectPlayer> soundEffectPlayerProvider,
      gt.f<FragmentObserver> fragmentObserverProvider,
      gt.f<BannerController> bannerManagerProvider,
      gt.f<QteController> qteViewManagerProvider,
      gt.f<DialogManager> dialogManagerProvider,
      gt.f<BadgeSlotManager> badgesControllerProvider,
      gt.f<TleTipController> tleTipViewHelperProvider,
      gt.f<BoostersManager> boostersManagerProvider,
      gt.f<AnalyticsTracker> analyticsProvider,
      gt.f<TileIconFactory> tileIconFactoryProvider,
      gt.f<BackgroundTileFactory> tileBackgroundFactoryProvider,
      gt.f<EvbeZaManager> streakManagerProvider, gt.f<AppConfig> appConfigProvider,
      gt.f<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider,
      gt.f<AudioAdPresenter> audioAdPresenterProvider,
      gt.f<InfiniteBoosterTimer> infiniteBoosterTimerProvider,
      gt.f<TrayExtensionViewController> trayExtensionViewControllerProvider,
      gt.f<InfinityTutorialController> infinityTutorialControllerProvider,
      gt.f<GameOnboardingHelper> onboardingHelperProvider,
      gt.f<CriticalTrayViewHelper> criticalTrayViewHelperProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.fragmentObserverProvider = fragmentObserverProvider;
    this.bannerManagerProvider = bannerManagerProvider;
    this.qteViewManagerProvider = qteViewManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.badgesControllerProvider = badgesControllerProvider;
    this.tleTipViewHelperProvider = tleTipViewHelperProvider;
    this.boostersManagerProvider = boostersManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.tileIconFactoryProvider = tileIconFactoryProvider;
    this.tileBackgroundFactoryProvider = tileBackgroundFactoryProvider;
    this.streakManagerProvider = streakManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.addCellBubbleViewHelperProvider = addCellBubbleViewHelperProvider;
    this.audioAdPresenterProvider = audioAdPresenterProvider;
    this.infiniteBoosterTimerProvider = infiniteBoosterTimerProvider;
    this.trayExtensionViewControllerProvider = trayExtensionViewControllerProvider;
    this.infinityTutorialControllerProvider = infinityTutorialControllerProvider;
    this.onboardingHelperProvider = onboardingHelperProvider;
    this.criticalTrayViewHelperProvider = criticalTrayViewHelperProvider;
  }

  /**
   * Arguments are passed positionally to the constructor. Every provider has a different type
   * argument, so swapping two of them fails to compile instead of injecting the wrong object.
   */
  public static MembersInjector<GameFragment> create(
      gt.f<SoundEffectPlayer> soundEffectPlayerProvider,
      gt.f<FragmentObserver> fragmentObserverProvider,
      gt.f<BannerController> bannerManagerProvider,
      gt.f<QteController> qteViewManagerProvider,
      gt.f<DialogManager> dialogManagerProvider,
      gt.f<BadgeSlotManager> badgesControllerProvider,
      gt.f<TleTipController> tleTipViewHelperProvider,
      gt.f<BoostersManager> boostersManagerProvider,
      gt.f<AnalyticsTracker> analyticsProvider,
      gt.f<TileIconFactory> tileIconFactoryProvider,
      gt.f<BackgroundTileFactory> tileBackgroundFactoryProvider,
      gt.f<EvbeZaManager> streakManagerProvider, gt.f<AppConfig> appConfigProvider,
      gt.f<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider,
      gt.f<AudioAdPresenter> audioAdPresenterProvider,
      gt.f<InfiniteBoosterTimer> infiniteBoosterTimerProvider,
      gt.f<TrayExtensionViewController> trayExtensionViewControllerProvider,
      gt.f<InfinityTutorialController> infinityTutorialControllerProvider,
      gt.f<GameOnboardingHelper> onboardingHelperProvider,
      gt.f<CriticalTrayViewHelper> criticalTrayViewHelperProvider) {
    return new GameFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, bannerManagerProvider, qteViewManagerProvider, dialogManagerProvider, badgesControllerProvider, tleTipViewHelperProvider, boostersManagerProvider, analyticsProvider, tileIconFactoryProvider, tileBackgroundFactoryProvider, streakManagerProvider, appConfigProvider, addCellBubbleViewHelperProvider, audioAdPresenterProvider, infiniteBoosterTimerProvider, trayExtensionViewControllerProvider, infinityTutorialControllerProvider, onboardingHelperProvider, criticalTrayViewHelperProvider);
  }

  /**
   * get() is called on every provider each time this runs, and whatever it returns is stored
   * without a null check. Running it again on the same fragment overwrites every field.
   */
  @Override
  public void injectMembers(GameFragment instance) {
    // The two fields declared in the base fragment go first through the shared base injector; the
    // remaining eighteen belong to GameFragment itself.
    BaseFragmentMembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    BaseFragmentMembersInjector.injectFragmentObserver(instance, fragmentObserverProvider.get());
    // The order follows the constructor parameters. No assignment reads another field, so
    // reordering only matters if a provider's get() depends on when it is called.
    injectBannerManager(instance, bannerManagerProvider.get());
    injectQteViewManager(instance, qteViewManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectBadgesController(instance, badgesControllerProvider.get());
    injectTleTipViewHelper(instance, tleTipViewHelperProvider.get());
    injectBoostersManager(instance, boostersManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectTileIconFactory(instance, tileIconFactoryProvider.get());
    injectTileBackgroundFactory(instance, tileBackgroundFactoryProvider.get());
    injectStreakManager(instance, streakManagerProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectAddCellBubbleViewHelper(instance, addCellBubbleViewHelperProvider.get());
    injectAudioAdPresenter(instance, audioAdPresenterProvider.get());
    injectInfiniteBoosterTimer(instance, infiniteBoosterTimerProvider.get());
    injectTrayExtensionViewController(instance, trayExtensionViewControllerProvider.get());
    injectInfinityTutorialController(instance, infinityTutorialControllerProvider.get());
    injectOnboardingHelper(instance, onboardingHelperProvider.get());
    injectCriticalTrayViewHelper(instance, criticalTrayViewHelperProvider.get());
  }

  /**
   * The static setters let one field be set without building the whole injector. Each assigns the
   * field as given and does no validation.
   */
  public static void injectBannerManager(GameFragment instance, BannerController bannerManager) {
    instance.bannerManager = bannerManager;
  }

  public static void injectQteViewManager(GameFragment instance, QteController qteViewManager) {
    instance.qteViewManager = qteViewManager;
  }

  public static void injectDialogManager(GameFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectBadgesController(GameFragment instance,
      BadgeSlotManager badgesController) {
    instance.badgesController = badgesController;
  }

  public static void injectTleTipViewHelper(GameFragment instance,
      TleTipController tleTipViewHelper) {
    instance.tleTipViewHelper = tleTipViewHelper;
  }

  public static void injectBoostersManager(GameFragment instance,
      BoostersManager boostersManager) {
    instance.boostersManager = boostersManager;
  }

  public static void injectAnalytics(GameFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectTileIconFactory(GameFragment instance,
      TileIconFactory tileIconFactory) {
    instance.tileIconFactory = tileIconFactory;
  }

  public static void injectTileBackgroundFactory(GameFragment instance,
      BackgroundTileFactory tileBackgroundFactory) {
    instance.tileBackgroundFactory = tileBackgroundFactory;
  }

  public static void injectStreakManager(GameFragment instance, EvbeZaManager streakManager) {
    instance.streakManager = streakManager;
  }

  public static void injectAppConfig(GameFragment instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectAddCellBubbleViewHelper(GameFragment instance,
      AddCellBubbleViewHelper addCellBubbleViewHelper) {
    instance.addCellBubbleViewHelper = addCellBubbleViewHelper;
  }

  public static void injectAudioAdPresenter(GameFragment instance, AudioAdPresenter audioAdPresenter) {
    instance.audioAdPresenter = audioAdPresenter;
  }

  public static void injectInfiniteBoosterTimer(GameFragment instance,
      InfiniteBoosterTimer infiniteBoosterTimer) {
    instance.infiniteBoosterTimer = infiniteBoosterTimer;
  }

  public static void injectTrayExtensionViewController(GameFragment instance,
      TrayExtensionViewController trayExtensionViewController) {
    instance.trayExtensionViewController = trayExtensionViewController;
  }

  public static void injectInfinityTutorialController(GameFragment instance,
      InfinityTutorialController infinityTutorialController) {
    instance.infinityTutorialController = infinityTutorialController;
  }

  public static void injectOnboardingHelper(GameFragment instance,
      GameOnboardingHelper onboardingHelper) {
    instance.onboardingHelper = onboardingHelper;
  }

  public static void injectCriticalTrayViewHelper(GameFragment instance,
      CriticalTrayViewHelper criticalTrayViewHelper) {
    instance.criticalTrayViewHelper = criticalTrayViewHelper;
  }
}
