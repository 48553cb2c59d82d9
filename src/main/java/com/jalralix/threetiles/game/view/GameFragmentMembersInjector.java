/*
 * Fills the injected fields of a GameFragment from twenty providers held since construction,
 * following Dagger's MembersInjector contract. create and the constructor only store the
 * providers, and nothing is fetched until injectMembers runs. That method calls get() on every
 * provider once per call and hands each value to a matching static setter. The two fields declared
 * on the fragment's base class go through BaseFragment_MembersInjector first, then the eighteen
 * fields of GameFragment itself in a fixed order. Each static setter writes straight into a
 * GameFragment field, so those fields cannot be private, and each setter can also be called on its
 * own to set just one field.
 */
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
import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import app.di.AppConfig;
import dagger.MembersInjector;
import evbeza.EvbeZaManager;
import observer.FragmentObserver;
import qte.QteController;
import app.sound.SoundEffectPlayer;
import app.tiles.BackgroundTileFactory;
import app.tiles.TileIconFactory;

public final class GameFragmentMembersInjector implements MembersInjector<GameFragment> {
  /**
   * Providers are kept rather than the values they yield, so each injectMembers call asks them
   * again; this value lands in a base-class field, not through one of this class's own setters.
   */
  public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  /**
   * Feeds the base-class fragmentObserver field through BaseFragment_MembersInjector, just after
   * the sound effect player.
   */
  public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;

  /**
   * Its value lands in the fragment field bannerManager even though the type is BannerController;
   * the same kind of name and type mismatch applies to qteViewManager, badgesController and
   * tleTipViewHelper.
   */
  public final dagger.internal.Provider<BannerController> bannerManagerProvider;

  public final dagger.internal.Provider<QteController> qteViewManagerProvider;

  public final dagger.internal.Provider<DialogManager> dialogManagerProvider;

  public final dagger.internal.Provider<BadgeSlotManager> badgesControllerProvider;

  public final dagger.internal.Provider<TleTipController> tleTipViewHelperProvider;

  public final dagger.internal.Provider<BoostersManager> boostersManagerProvider;

  public final dagger.internal.Provider<AnalyticsTracker> analyticsProvider;

  public final dagger.internal.Provider<TileIconFactory> tileIconFactoryProvider;

  public final dagger.internal.Provider<BackgroundTileFactory> tileBackgroundFactoryProvider;

  /**
   * Holds the EvbeZaManager provider; its value goes to the fragment field named streakManager, so
   * the field name, not the type, is what injectStreakManager writes.
   */
  public final dagger.internal.Provider<EvbeZaManager> streakManagerProvider;

  public final dagger.internal.Provider<AppConfig> appConfigProvider;

  public final dagger.internal.Provider<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider;

  public final dagger.internal.Provider<AudioAdPresenter> audioAdPresenterProvider;

  public final dagger.internal.Provider<InfiniteBoosterTimer> infiniteBoosterTimerProvider;

  public final dagger.internal.Provider<TrayExtensionViewController> trayExtensionViewControllerProvider;

  public final dagger.internal.Provider<InfinityTutorialController> infinityTutorialControllerProvider;

  public final dagger.internal.Provider<GameOnboardingHelper> onboardingHelperProvider;

  public final dagger.internal.Provider<CriticalTrayViewHelper> criticalTrayViewHelperProvider;

  /**
   * Stores the providers as given, with no null checks; a null provider only fails later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public GameFragmentMembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      dagger.internal.Provider<FragmentObserver> fragmentObserverProvider,
      dagger.internal.Provider<BannerController> bannerManagerProvider,
      dagger.internal.Provider<QteController> qteViewManagerProvider,
      dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<BadgeSlotManager> badgesControllerProvider,
      dagger.internal.Provider<TleTipController> tleTipViewHelperProvider,
      dagger.internal.Provider<BoostersManager> boostersManagerProvider,
      dagger.internal.Provider<AnalyticsTracker> analyticsProvider,
      dagger.internal.Provider<TileIconFactory> tileIconFactoryProvider,
      dagger.internal.Provider<BackgroundTileFactory> tileBackgroundFactoryProvider,
      dagger.internal.Provider<EvbeZaManager> streakManagerProvider, dagger.internal.Provider<AppConfig> appConfigProvider,
      dagger.internal.Provider<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider,
      dagger.internal.Provider<AudioAdPresenter> audioAdPresenterProvider,
      dagger.internal.Provider<InfiniteBoosterTimer> infiniteBoosterTimerProvider,
      dagger.internal.Provider<TrayExtensionViewController> trayExtensionViewControllerProvider,
      dagger.internal.Provider<InfinityTutorialController> infinityTutorialControllerProvider,
      dagger.internal.Provider<GameOnboardingHelper> onboardingHelperProvider,
      dagger.internal.Provider<CriticalTrayViewHelper> criticalTrayViewHelperProvider) {
    // Assignment order here has no effect; only the order of calls in injectMembers decides the
    // order in which values reach the fragment.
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
   * Static factory returning a new injector on each call; like the constructor it only stores the
   * providers and calls get() on none of them.
   */
  public static MembersInjector<GameFragment> create(
      dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      dagger.internal.Provider<FragmentObserver> fragmentObserverProvider,
      dagger.internal.Provider<BannerController> bannerManagerProvider,
      dagger.internal.Provider<QteController> qteViewManagerProvider,
      dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<BadgeSlotManager> badgesControllerProvider,
      dagger.internal.Provider<TleTipController> tleTipViewHelperProvider,
      dagger.internal.Provider<BoostersManager> boostersManagerProvider,
      dagger.internal.Provider<AnalyticsTracker> analyticsProvider,
      dagger.internal.Provider<TileIconFactory> tileIconFactoryProvider,
      dagger.internal.Provider<BackgroundTileFactory> tileBackgroundFactoryProvider,
      dagger.internal.Provider<EvbeZaManager> streakManagerProvider, dagger.internal.Provider<AppConfig> appConfigProvider,
      dagger.internal.Provider<AddCellBubbleViewHelper> addCellBubbleViewHelperProvider,
      dagger.internal.Provider<AudioAdPresenter> audioAdPresenterProvider,
      dagger.internal.Provider<InfiniteBoosterTimer> infiniteBoosterTimerProvider,
      dagger.internal.Provider<TrayExtensionViewController> trayExtensionViewControllerProvider,
      dagger.internal.Provider<InfinityTutorialController> infinityTutorialControllerProvider,
      dagger.internal.Provider<GameOnboardingHelper> onboardingHelperProvider,
      dagger.internal.Provider<CriticalTrayViewHelper> criticalTrayViewHelperProvider) {
    return new GameFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, bannerManagerProvider, qteViewManagerProvider, dialogManagerProvider, badgesControllerProvider, tleTipViewHelperProvider, boostersManagerProvider, analyticsProvider, tileIconFactoryProvider, tileBackgroundFactoryProvider, streakManagerProvider, appConfigProvider, addCellBubbleViewHelperProvider, audioAdPresenterProvider, infiniteBoosterTimerProvider, trayExtensionViewControllerProvider, infinityTutorialControllerProvider, onboardingHelperProvider, criticalTrayViewHelperProvider);
  }

  /**
   * Fetches one value per provider and writes it into the fragment, base-class fields first.
   * Nothing here checks for null, so a provider that returns null leaves that field null. An
   * exception thrown by any get() stops injection part way and leaves the later fields unset.
   * Calling it again on the same fragment overwrites every field with newly fetched values.
   */
  @Override
  public void injectMembers(GameFragment instance) {
    // The sound effect player and fragment observer belong to the base fragment, so their setters
    // live in BaseFragment_MembersInjector rather than in this class.
    BaseFragment_MembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    BaseFragment_MembersInjector.injectFragmentObserver(instance, fragmentObserverProvider.get());
    // From here on each call pairs one provider with the GameFragment setter of the same stem,
    // e.g. bannerManagerProvider feeds injectBannerManager.
    injectBannerManager(instance, bannerManagerProvider.get());
    injectQteViewManager(instance, qteViewManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectBadgesController(instance, badgesControllerProvider.get());
    // TleTipController is stored as tleTipViewHelper; the name stays as the fragment declares it.
    injectTleTipViewHelper(instance, tleTipViewHelperProvider.get());
    injectBoostersManager(instance, boostersManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectTileIconFactory(instance, tileIconFactoryProvider.get());
    injectTileBackgroundFactory(instance, tileBackgroundFactoryProvider.get());
    injectStreakManager(instance, streakManagerProvider.get());
    // appConfig is set after the tile factories and the EvbeZaManager and before the view helpers;
    // no setter reads another field, so this order matters only if a provider's get() depends on
    // another having run.
    injectAppConfig(instance, appConfigProvider.get());
    injectAddCellBubbleViewHelper(instance, addCellBubbleViewHelperProvider.get());
    injectAudioAdPresenter(instance, audioAdPresenterProvider.get());
    injectInfiniteBoosterTimer(instance, infiniteBoosterTimerProvider.get());
    injectTrayExtensionViewController(instance, trayExtensionViewControllerProvider.get());
    injectInfinityTutorialController(instance, infinityTutorialControllerProvider.get());
    injectOnboardingHelper(instance, onboardingHelperProvider.get());
    // Last field written; code that runs after injectMembers returns can rely on all twenty fields
    // having been assigned, provided no get() threw.
    injectCriticalTrayViewHelper(instance, criticalTrayViewHelperProvider.get());
  }

  /**
   * Each static setter below does one plain field write with no check, so passing null clears the
   * field; one can be used alone to set a single dependency without touching the others.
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

  /**
   * The BackgroundTileFactory value lands in tileBackgroundFactory, whose name swaps the word
   * order of the type name, so search by the field name when tracing uses.
   */
  public static void injectTileBackgroundFactory(GameFragment instance,
      BackgroundTileFactory tileBackgroundFactory) {
    instance.tileBackgroundFactory = tileBackgroundFactory;
  }

  /**
   * Writes an EvbeZaManager into the field named streakManager; keep this pairing if either side
   * is renamed.
   */
  public static void injectStreakManager(GameFragment instance, EvbeZaManager streakManager) {
    instance.streakManager = streakManager;
  }

  /**
   * Stores only the reference; nothing in this setter reads from the config.
   */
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

  /**
   * The GameOnboardingHelper value is kept under the shorter field name onboardingHelper.
   */
  public static void injectOnboardingHelper(GameFragment instance,
      GameOnboardingHelper onboardingHelper) {
    instance.onboardingHelper = onboardingHelper;
  }

  /**
   * Final setter; it mirrors the others and sets criticalTrayViewHelper, the last field
   * injectMembers writes.
   */
  public static void injectCriticalTrayViewHelper(GameFragment instance,
      CriticalTrayViewHelper criticalTrayViewHelper) {
    instance.criticalTrayViewHelper = criticalTrayViewHelper;
  }
}
