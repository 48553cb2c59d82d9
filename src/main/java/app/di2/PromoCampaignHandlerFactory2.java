/*
 * Assembles a PromoCampaignHandler from a CampaignModule and thirteen collaborators, each held as
 * a Provider and resolved only when get() runs. get() reads every provider in field order and
 * passes the results, together with the module, to provideSharedPromoCampaignHandler. That method
 * forwards them in the same order to CampaignModule.provideSharedPromoCampaignHandler and rejects
 * a null result. Nothing is cached, so every get() resolves all thirteen dependencies again and
 * calls the module once more. Unlike the banner, bonus and subscription factories, its target type
 * is the concrete PromoCampaignHandler rather than CampaignHandler<?>.
 */
package app.di2;

import activity.UrlLauncher;
import appscope.AppScope;
import app.campaign.promo.TalvotixTracker;
import app.di.AppConfig;
import app.file.InternetObserver;
import app.obstacles.ObstacleManager;
import campaign.CampaignPresenter;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler;
import com.jalralix.threetiles.inapp_update.GoogleInAppUpdateManagerImpl;
import com.jalralix.threetiles.sharing.ShareAppManager;
import com.jalralix.threetiles.tle.TleManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import priority.TlePriorityManager;

public final class PromoCampaignHandlerFactory2 implements Factory<PromoCampaignHandler> {
    /**
     * The module is held as a plain instance and used as the receiver of the provide call; every
     * other field is a Provider that is read only in get().
     */
    public final CampaignModule module;
    public final Provider<CampaignPresenter> campaignPresenterProvider;
    public final Provider<TalvotixTracker> talvotixTrackerProvider;
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<TleManager> tleManagerProvider;
    public final Provider<UrlLauncher> urlLauncherProvider;
    public final Provider<GoogleInAppUpdateManagerImpl> inAppUpdateManagerProvider;
    public final Provider<ObstacleManager> obstacleManagerProvider;
    public final Provider<AppScope> appScopeProvider;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<ShareAppManager> shareAppManagerProvider;
    public final Provider<TlePriorityManager> tlePriorityManagerProvider;
    public final Provider<DialogManager> dialogManagerProvider;
    public final Provider<InternetObserver> internetObserverProvider;
    /**
     * The parameter order here, in create(), in get() and in the static provide method is kept the
     * same. Each of the thirteen providers has a distinct type, so swapping two of them when
     * editing fails to compile rather than silently crossing dependencies.
     */
    public PromoCampaignHandlerFactory2(CampaignModule module,
            Provider<CampaignPresenter> campaignPresenterProvider,
            Provider<TalvotixTracker> talvotixTrackerProvider,
            Provider<DialogObserver> dialogObserverProvider, Provider<TleManager> tleManagerProvider,
            Provider<UrlLauncher> urlLauncherProvider, Provider<GoogleInAppUpdateManagerImpl> inAppUpdateManagerProvider,
            Provider<ObstacleManager> obstacleManagerProvider, Provider<AppScope> appScopeProvider,
            Provider<AppConfig> appConfigProvider, Provider<ShareAppManager> shareAppManagerProvider,
            Provider<TlePriorityManager> tlePriorityManagerProvider, Provider<DialogManager> dialogManagerProvider,
            Provider<InternetObserver> internetObserverProvider) {
        this.module = module;
        this.campaignPresenterProvider = campaignPresenterProvider;
        this.talvotixTrackerProvider = talvotixTrackerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.tleManagerProvider = tleManagerProvider;
        this.urlLauncherProvider = urlLauncherProvider;
        this.inAppUpdateManagerProvider = inAppUpdateManagerProvider;
        this.obstacleManagerProvider = obstacleManagerProvider;
        this.appScopeProvider = appScopeProvider;
        this.appConfigProvider = appConfigProvider;
        this.shareAppManagerProvider = shareAppManagerProvider;
        this.tlePriorityManagerProvider = tlePriorityManagerProvider;
        this.dialogManagerProvider = dialogManagerProvider;
        this.internetObserverProvider = internetObserverProvider;
    }
    /**
     * Java evaluates these arguments left to right, so the providers are resolved in that order:
     * campaign presenter first, internet observer last. An exception from any provider aborts the
     * call before the module is reached.
     */
    @Override
    public PromoCampaignHandler get() {
        return provideSharedPromoCampaignHandler(module,
        		campaignPresenterProvider.get(),
        		talvotixTrackerProvider.get(),
        		dialogObserverProvider.get(),
        		tleManagerProvider.get(),
        		urlLauncherProvider.get(),
        		inAppUpdateManagerProvider.get(),
        		obstacleManagerProvider.get(),
        		appScopeProvider.get(),
        		appConfigProvider.get(),
        		shareAppManagerProvider.get(),
        		tlePriorityManagerProvider.get(),
        		dialogManagerProvider.get(),
        		internetObserverProvider.get());
    }
    /**
     * This only calls the constructor and checks none of the providers. A null Provider therefore
     * surfaces later, as a NullPointerException inside get().
     */
    public static PromoCampaignHandlerFactory2 create(CampaignModule module,
        Provider<CampaignPresenter> campaignPresenterProvider, Provider<TalvotixTracker> talvotixTrackerProvider,
        Provider<DialogObserver> dialogObserverProvider, Provider<TleManager> tleManagerProvider,
        Provider<UrlLauncher> urlLauncherProvider, Provider<GoogleInAppUpdateManagerImpl> inAppUpdateManagerProvider,
        Provider<ObstacleManager> obstacleManagerProvider, Provider<AppScope> appScopeProvider,
        Provider<AppConfig> appConfigProvider, Provider<ShareAppManager> shareAppManagerProvider,
        Provider<TlePriorityManager> tlePriorityManagerProvider, Provider<DialogManager> dialogManagerProvider,
        Provider<InternetObserver> internetObserverProvider) {
    	return new PromoCampaignHandlerFactory2(module, campaignPresenterProvider, talvotixTrackerProvider, dialogObserverProvider, tleManagerProvider, urlLauncherProvider, inAppUpdateManagerProvider, obstacleManagerProvider, appScopeProvider, appConfigProvider, shareAppManagerProvider, tlePriorityManagerProvider, dialogManagerProvider, internetObserverProvider);
	}
	/**
	 * Lets callers that already hold all thirteen collaborators build the handler directly. The
	 * argument named scope is the AppScope that get() takes from appScopeProvider.
	 */
	public static PromoCampaignHandler provideSharedPromoCampaignHandler(CampaignModule instance,
			CampaignPresenter campaignPresenter, TalvotixTracker talvotixTracker, DialogObserver dialogObserver,
			TleManager tleManager, UrlLauncher urlLauncher, GoogleInAppUpdateManagerImpl inAppUpdateManager,
			ObstacleManager obstacleManager, AppScope scope, AppConfig appConfig, ShareAppManager shareAppManager,
			TlePriorityManager tlePriorityManager, DialogManager dialogManager, InternetObserver internetObserver) {
		// The module method receives the collaborators in exactly the order of this signature. If
		// it returns null, checkNotNullFromProvides throws a NullPointerException instead of
		// handing null to the consumer.
		return Preconditions.checkNotNullFromProvides(instance.
        		provideSharedPromoCampaignHandler(campaignPresenter, talvotixTracker, dialogObserver, tleManager, 
        				urlLauncher, inAppUpdateManager, obstacleManager, scope, appConfig, shareAppManager, 
        				tlePriorityManager, dialogManager, internetObserver));
	}
}
