/*
 * Assembles a RewardedVideoCampaignHandler from a CampaignModule and eleven collaborators held as
 * Providers, ending with the DailyWheelManager, the ShopCampaignState and the AppRouter. get()
 * resolves every provider in field order and passes the results, with the module, to
 * provideSharedRewardedVideoCampaignHandler. That method forwards them unchanged to
 * CampaignModule.provideSharedRewardedVideoCampaignHandler and rejects a null result. No handler
 * is kept between calls, so each get() resolves all eleven dependencies and calls the module
 * again. Like the promo factory, it targets a concrete handler type rather than
 * CampaignHandler<?>.
 */
package app.di2;

import app.ads.rewards.RewardedVideoManager;
import appscope.AppScope;
import app.campaign.promo.TalvotixTracker;
import app.navigation.AppRouter;
import app.obstacles.ObstacleManager;
import app.shop.ShopCampaignState;
import campaign.CampaignPresenter;
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.RewardedVideoCampaignHandler;
import com.jalralix.threetiles.inapps.ProductBonusController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RewardedVideoCampaignHandlerFactory2 implements Factory<RewardedVideoCampaignHandler> {


	/**
	 * Held as a plain instance and used as the receiver of the provide call; the remaining eleven
	 * fields are Providers read only inside get().
	 */
	public final CampaignModule module;
	public final Provider<TalvotixTracker> talvotixTrackerProvider;
	public final Provider<RewardedVideoManager> rewardedVideoManagerProvider;
	/**
	 * The ProductBonusController from this provider reaches the module as the argument named
	 * inApps, third in the list.
	 */
	public final Provider<ProductBonusController> inAppsProvider;
	public final Provider<DialogManager> dialogManagerProvider;
	public final Provider<DialogObserver> dialogObserverProvider;
	public final Provider<CampaignPresenter> campaignPresenterProvider;
	public final Provider<ObstacleManager> obstacleManagerProvider;
	public final Provider<AppScope> appScopeProvider;
	/**
	 * Holds a Provider of DailyWheelManager; its value reaches the module in the ninth position,
	 * right after the AppScope.
	 */
	public final Provider<DailyWheelManager> ixreRioWheelViewModelProvider;
	public final Provider<ShopCampaignState> shopCampaignStateProvider;
	public final Provider<AppRouter> routerProvider;

	/**
	 * Dependencies arrive in the same order as in create(), in get() and in the module call.
	 * Nothing is checked here, so a null Provider only fails, with a NullPointerException, when
	 * get() reads it.
	 */
	public RewardedVideoCampaignHandlerFactory2(CampaignModule module,
		Provider<TalvotixTracker> talvotixTrackerProvider, Provider<RewardedVideoManager> rewardedVideoManagerProvider,
		Provider<ProductBonusController> inAppsProvider, Provider<DialogManager> dialogManagerProvider,
		Provider<DialogObserver> dialogObserverProvider, Provider<CampaignPresenter> campaignPresenterProvider,
		Provider<ObstacleManager> obstacleManagerProvider, Provider<AppScope> appScopeProvider, 
		Provider<DailyWheelManager> ixreRioWheelViewModelProvider, Provider<ShopCampaignState> shopCampaignStateProvider,
		Provider<AppRouter> routerProvider) {
		this.module = module;
		this.talvotixTrackerProvider = talvotixTrackerProvider;
		this.rewardedVideoManagerProvider = rewardedVideoManagerProvider;
		this.inAppsProvider = inAppsProvider;
		this.dialogManagerProvider = dialogManagerProvider;
		this.dialogObserverProvider = dialogObserverProvider;
		this.campaignPresenterProvider = campaignPresenterProvider;
		this.obstacleManagerProvider = obstacleManagerProvider;
		this.appScopeProvider = appScopeProvider;
		this.ixreRioWheelViewModelProvider = ixreRioWheelViewModelProvider;
		this.shopCampaignStateProvider = shopCampaignStateProvider;
		this.routerProvider = routerProvider;
	}
	/**
	 * Arguments are evaluated left to right, so the tracker provider is read first and the router
	 * provider last. If any provider throws, the module method is never called.
	 */
	@Override
	public RewardedVideoCampaignHandler get() {
		return provideSharedRewardedVideoCampaignHandler(module,
        		talvotixTrackerProvider.get(),
        		rewardedVideoManagerProvider.get(),
        		inAppsProvider.get(),
        		dialogManagerProvider.get(),
        		dialogObserverProvider.get(),
        		campaignPresenterProvider.get(),
        		obstacleManagerProvider.get(),
        		appScopeProvider.get(),
        		ixreRioWheelViewModelProvider.get(),
        		shopCampaignStateProvider.get(),
        		routerProvider.get());
	}
	/**
	 * This only forwards to the constructor and adds no checks or caching, so two create() calls
	 * with the same providers give two independent factories.
	 */
	public static RewardedVideoCampaignHandlerFactory2 create(CampaignModule module,
        Provider<TalvotixTracker> talvotixTrackerProvider, Provider<RewardedVideoManager> rewardedVideoManagerProvider,
        Provider<ProductBonusController> inAppsProvider, Provider<DialogManager> dialogManagerProvider,
        Provider<DialogObserver> dialogObserverProvider, Provider<CampaignPresenter> campaignPresenterProvider,
        Provider<ObstacleManager> obstacleManagerProvider, Provider<AppScope> appScopeProvider,
        Provider<DailyWheelManager> ixreRioWheelViewModelProvider, Provider<ShopCampaignState> shopCampaignStateProvider,
        Provider<AppRouter> routerProvider) {
		return new RewardedVideoCampaignHandlerFactory2(module, talvotixTrackerProvider, rewardedVideoManagerProvider, inAppsProvider, dialogManagerProvider, dialogObserverProvider, campaignPresenterProvider, obstacleManagerProvider, appScopeProvider, ixreRioWheelViewModelProvider, shopCampaignStateProvider, routerProvider);
	}
	/**
	 * Static form for callers that already hold every collaborator: it skips the providers
	 * entirely and goes straight to the module.
	 */
	public static RewardedVideoCampaignHandler provideSharedRewardedVideoCampaignHandler(CampaignModule instance,
			TalvotixTracker talvotixTracker, RewardedVideoManager rewardedVideoManager,
			ProductBonusController inApps, DialogManager dialogManager, DialogObserver dialogObserver,
			CampaignPresenter campaignPresenter, ObstacleManager obstacleManager, AppScope scope,
			DailyWheelManager ixreRioWheelViewModel, ShopCampaignState shopCampaignState, 
			AppRouter router) {
		// If the module returns null for the handler, checkNotNullFromProvides throws a
		// NullPointerException rather than returning it.
		return Preconditions.checkNotNullFromProvides(instance.
        		provideSharedRewardedVideoCampaignHandler(talvotixTracker, rewardedVideoManager, inApps, dialogManager,
    					dialogObserver, campaignPresenter, obstacleManager, scope, ixreRioWheelViewModel, shopCampaignState,
    					router));
	}
}
