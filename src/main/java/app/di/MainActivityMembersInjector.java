/*
 * Sets 23 dependency fields on a MainActivity. The constructor and the static create factory store
 * one provider per dependency. injectMembers then calls get() on every provider in declaration
 * order and passes each result to a matching static setter that assigns the activity's field
 * directly. Nothing is wrapped in Lazy, so every dependency is resolved at injection time, and a
 * provider that throws stops the later fields from being set.
 */
package app.di;

import app.ads.inter.InterAdController;
import app.ads.rewards.RewardedVideoManager;
import app.analytics.AnalyticsTracker;
import app.billing3.BillingManager;
import app.gdpr.GdprConsent;
import app.navigation.AppRouter;
import app.store.StoreLauncher;
import inappupdate.InAppUpdateManager;
import com.jalralix.threetiles.ads.AdsManager;
import com.jalralix.threetiles.ads.audio.AudioAdPresenter;
import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController;
import com.jalralix.threetiles.companypromo.CompanyVideoShowingState;
import com.jalralix.threetiles.consent.ConsentController;
import com.jalralix.threetiles.core.MainActivity;
import com.jalralix.threetiles.debug.DebugTweaksShaker;
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.GandalfManager;
import com.jalralix.threetiles.gandalf.tools.MetaTaskCompletedTracker;
import com.jalralix.threetiles.login.core.LoginManager;
import com.jalralix.threetiles.navigation.NavigatorController;
import com.jalralix.threetiles.sharing.ShareAppManager;
import com.jalralix.threetiles.subscription.SubscriptionManager;
import com.jalralix.threetiles.utils.permission.PermissionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds providers rather than instances, so each injectMembers call asks every provider again and
 * one injector can serve several activities.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is fixed at construction; within this class it is read only by
   * injectMembers.
   */
  public final Provider<NavigatorController> navigatorController;

  public final Provider<AdsManager> adsManager;

  /**
   * Supplies an InterAdController, stored on the activity under the name interstitialManager.
   */
  public final Provider<InterAdController> interstitialManager;

  public final Provider<RewardedVideoManager> rewardedVideoManager;

  /**
   * Supplies the GdprConsent instance assigned to the activity's gdpr field.
   */
  public final Provider<GdprConsent> gdpr;

  public final Provider<AppRouter> router;

  public final Provider<GandalfManager> gandalfManager;

  /**
   * Supplies the DebugTweaksShaker assigned to the activity's shaker field.
   */
  public final Provider<DebugTweaksShaker> shaker;

  public final Provider<AnalyticsTracker> analytics;

  public final Provider<DialogBackgroundManager> dialogBackgroundManager;

  public final Provider<DialogManager> dialogManager;

  public final Provider<RvLoadingPopupController> rvLoadingPopupController;

  /**
   * Supplies a CompanyVideoShowingState, although this field and the activity field are both named
   * companyPromoObserver.
   */
  public final Provider<CompanyVideoShowingState> companyPromoObserver;

  public final Provider<BillingManager> billingManager;

  /**
   * Supplies a StoreLauncher, stored on the activity as appReviewManager.
   */
  public final Provider<StoreLauncher> appReviewManager;

  public final Provider<PermissionManager> permissionManager;

  public final Provider<ShareAppManager> shareAppManager;

  public final Provider<SubscriptionManager> subscriptionManager;

  /**
   * Supplies an InAppUpdateManager for the activity's googleInAppUpdateManager field.
   */
  public final Provider<InAppUpdateManager> googleInAppUpdateManager;

  public final Provider<ConsentController> consentController;

  public final Provider<AudioAdPresenter> audioAdPresenter;

  public final Provider<LoginManager> loginManager;

  public final Provider<MetaTaskCompletedTracker> metaTaskCompletedTracker;

  /**
   * Parameters arrive in the same order as the fields and are stored without null checks, so a
   * null provider shows up only later, as a NullPointerException in injectMembers.
   */
  public MainActivityMembersInjector(Provider<NavigatorController> navigatorController,
      Provider<AdsManager> adsManager, Provider<InterAdController> interstitialManager,
      Provider<RewardedVideoManager> rewardedVideoManager, Provider<GdprConsent> gdpr,
      Provider<AppRouter> router, Provider<GandalfManager> gandalfManager,
      Provider<DebugTweaksShaker> shaker, Provider<AnalyticsTracker> analytics,
      Provider<DialogBackgroundManager> dialogBackgroundManager,
      Provider<DialogManager> dialogManager,
      Provider<RvLoadingPopupController> rvLoadingPopupController,
      Provider<CompanyVideoShowingState> companyPromoObserver,
      Provider<BillingManager> billingManager, Provider<StoreLauncher> appReviewManager,
      Provider<PermissionManager> permissionManager, Provider<ShareAppManager> shareAppManager,
      Provider<SubscriptionManager> subscriptionManager,
      Provider<InAppUpdateManager> googleInAppUpdateManager,
      Provider<ConsentController> consentController, Provider<AudioAdPresenter> audioAdPresenter,
      Provider<LoginManager> loginManager,
      Provider<MetaTaskCompletedTracker> metaTaskCompletedTracker) {
    // Assignments mirror the parameter list one to one; no value is derived or wrapped.
    this.navigatorController = navigatorController;
    this.adsManager = adsManager;
    this.interstitialManager = interstitialManager;
    this.rewardedVideoManager = rewardedVideoManager;
    this.gdpr = gdpr;
    this.router = router;
    this.gandalfManager = gandalfManager;
    this.shaker = shaker;
    this.analytics = analytics;
    this.dialogBackgroundManager = dialogBackgroundManager;
    this.dialogManager = dialogManager;
    this.rvLoadingPopupController = rvLoadingPopupController;
    this.companyPromoObserver = companyPromoObserver;
    this.billingManager = billingManager;
    this.appReviewManager = appReviewManager;
    this.permissionManager = permissionManager;
    this.shareAppManager = shareAppManager;
    this.subscriptionManager = subscriptionManager;
    this.googleInAppUpdateManager = googleInAppUpdateManager;
    this.consentController = consentController;
    this.audioAdPresenter = audioAdPresenter;
    this.loginManager = loginManager;
    this.metaTaskCompletedTracker = metaTaskCompletedTracker;
  }

  /**
   * Takes the constructor's exact parameter list and forwards it positionally. All 23 provider
   * types are distinct, so a misordered call fails to compile rather than wiring the wrong field.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NavigatorController> navigatorController, Provider<AdsManager> adsManager,
      Provider<InterAdController> interstitialManager,
      Provider<RewardedVideoManager> rewardedVideoManager, Provider<GdprConsent> gdpr,
      Provider<AppRouter> router, Provider<GandalfManager> gandalfManager,
      Provider<DebugTweaksShaker> shaker, Provider<AnalyticsTracker> analytics,
      Provider<DialogBackgroundManager> dialogBackgroundManager,
      Provider<DialogManager> dialogManager,
      Provider<RvLoadingPopupController> rvLoadingPopupController,
      Provider<CompanyVideoShowingState> companyPromoObserver,
      Provider<BillingManager> billingManager, Provider<StoreLauncher> appReviewManager,
      Provider<PermissionManager> permissionManager, Provider<ShareAppManager> shareAppManager,
      Provider<SubscriptionManager> subscriptionManager,
      Provider<InAppUpdateManager> googleInAppUpdateManager,
      Provider<ConsentController> consentController, Provider<AudioAdPresenter> audioAdPresenter,
      Provider<LoginManager> loginManager,
      Provider<MetaTaskCompletedTracker> metaTaskCompletedTracker) {
    return new MainActivityMembersInjector(navigatorController, adsManager, interstitialManager, rewardedVideoManager, gdpr, router, gandalfManager, shaker, analytics, dialogBackgroundManager, dialogManager, rvLoadingPopupController, companyPromoObserver, billingManager, appReviewManager, permissionManager, shareAppManager, subscriptionManager, googleInAppUpdateManager, consentController, audioAdPresenter, loginManager, metaTaskCompletedTracker);
  }

  /**
   * Must run after the activity object exists and before any code reads these fields. Calling it
   * twice asks every provider again and overwrites all 23 fields.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled in this fixed order. If, say, the fifth provider (gdpr) throws, the first
    // four fields are already set and the remaining nineteen keep their previous values.
    injectNavigatorController(instance, navigatorController.get());
    injectAdsManager(instance, adsManager.get());
    injectInterstitialManager(instance, interstitialManager.get());
    injectRewardedVideoManager(instance, rewardedVideoManager.get());
    injectGdpr(instance, gdpr.get());
    injectRouter(instance, router.get());
    injectGandalfManager(instance, gandalfManager.get());
    injectShaker(instance, shaker.get());
    injectAnalytics(instance, analytics.get());
    injectDialogBackgroundManager(instance, dialogBackgroundManager.get());
    injectDialogManager(instance, dialogManager.get());
    injectRvLoadingPopupController(instance, rvLoadingPopupController.get());
    injectCompanyPromoObserver(instance, companyPromoObserver.get());
    injectBillingManager(instance, billingManager.get());
    injectAppReviewManager(instance, appReviewManager.get());
    injectPermissionManager(instance, permissionManager.get());
    injectShareAppManager(instance, shareAppManager.get());
    injectSubscriptionManager(instance, subscriptionManager.get());
    injectGoogleInAppUpdateManager(instance, googleInAppUpdateManager.get());
    injectConsentController(instance, consentController.get());
    injectAudioAdPresenter(instance, audioAdPresenter.get());
    injectLoginManager(instance, loginManager.get());
    // This is the last assignment; once it returns, each of the 23 fields holds the value its
    // provider gave on this call.
    injectMetaTaskCompletedTracker(instance, metaTaskCompletedTracker.get());
  }

  /**
   * Each static setter below writes one field with no checks, so passing null clears that field.
   * Because MainActivity lives in another package, the fields these setters assign must be public.
   */
  public static void injectNavigatorController(MainActivity instance,
      NavigatorController navigatorController) {
    instance.navigatorController = navigatorController;
  }

  /**
   * Like every setter here, this overwrites the field unconditionally, so a later injectMembers
   * call replaces any value set by hand.
   */
  public static void injectAdsManager(MainActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectInterstitialManager(MainActivity instance,
      InterAdController interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }

  public static void injectRewardedVideoManager(MainActivity instance,
      RewardedVideoManager rewardedVideoManager) {
    instance.rewardedVideoManager = rewardedVideoManager;
  }

  public static void injectGdpr(MainActivity instance, GdprConsent gdpr) {
    instance.gdpr = gdpr;
  }

  public static void injectRouter(MainActivity instance, AppRouter router) {
    instance.router = router;
  }

  public static void injectGandalfManager(MainActivity instance, GandalfManager gandalfManager) {
    instance.gandalfManager = gandalfManager;
  }

  public static void injectShaker(MainActivity instance, DebugTweaksShaker shaker) {
    instance.shaker = shaker;
  }

  public static void injectAnalytics(MainActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectDialogBackgroundManager(MainActivity instance,
      DialogBackgroundManager dialogBackgroundManager) {
    instance.dialogBackgroundManager = dialogBackgroundManager;
  }

  public static void injectDialogManager(MainActivity instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectRvLoadingPopupController(MainActivity instance,
      RvLoadingPopupController rvLoadingPopupController) {
    instance.rvLoadingPopupController = rvLoadingPopupController;
  }

  public static void injectCompanyPromoObserver(MainActivity instance,
      CompanyVideoShowingState companyPromoObserver) {
    instance.companyPromoObserver = companyPromoObserver;
  }

  public static void injectBillingManager(MainActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * The parameter type is StoreLauncher; only its name refers to app review.
   */
  public static void injectAppReviewManager(MainActivity instance,
      StoreLauncher appReviewManager) {
    instance.appReviewManager = appReviewManager;
  }

  public static void injectPermissionManager(MainActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectShareAppManager(MainActivity instance,
      ShareAppManager shareAppManager) {
    instance.shareAppManager = shareAppManager;
  }

  public static void injectSubscriptionManager(MainActivity instance,
      SubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }

  /**
   * Accepts any InAppUpdateManager; the google prefix appears only in the field and parameter
   * names.
   */
  public static void injectGoogleInAppUpdateManager(MainActivity instance,
      InAppUpdateManager googleInAppUpdateManager) {
    instance.googleInAppUpdateManager = googleInAppUpdateManager;
  }

  public static void injectConsentController(MainActivity instance,
      ConsentController consentController) {
    instance.consentController = consentController;
  }

  public static void injectAudioAdPresenter(MainActivity instance,
      AudioAdPresenter audioAdPresenter) {
    instance.audioAdPresenter = audioAdPresenter;
  }

  public static void injectLoginManager(MainActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * Final setter; MetaTaskCompletedTracker is the last provider that injectMembers reads, so this
   * field is set last.
   */
  public static void injectMetaTaskCompletedTracker(MainActivity instance,
      MetaTaskCompletedTracker metaTaskCompletedTracker) {
    instance.metaTaskCompletedTracker = metaTaskCompletedTracker;
  }
}
