/*
 * Builds the BonusCampaignHandler binding by handing five resolved dependencies to
 * CampaignModule.provideCommonBonusCampaignHandler. The constructor stores the module and five
 * providers. Each get() resolves every provider once and forwards the results through the static
 * provide method, which also rejects a null result from the module. LtoBonusCampaignHandlerFactory
 * consumes this same BonusCampaignHandler type.
 */
package app.di2;

import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.BonusCampaignHandler;
import com.jalralix.threetiles.inapps.ProductBonusController;
import com.jalralix.threetiles.sharing.ShareAppManager;
import app.campaign.promo.TalvotixTracker;
import app.theme.GameThemeHolder;

@SuppressWarnings("unchecked")
public final class BonusCampaignHandlerFactory2 implements dagger.internal.Factory<BonusCampaignHandler> {
  public final CampaignModule module;

  public final dagger.internal.Provider<TalvotixTracker> userProvider;

  public final dagger.internal.Provider<DialogManager> dialogManagerProvider;

  /**
   * Yields a ProductBonusController, which becomes the module's inAppsManager argument.
   */
  public final dagger.internal.Provider<ProductBonusController> inAppsManagerProvider;

  public final dagger.internal.Provider<GameThemeHolder> currencyManagerProvider;

  public final dagger.internal.Provider<ShareAppManager> shareAppManagerProvider;

  public BonusCampaignHandlerFactory2(CampaignModule module,
      dagger.internal.Provider<TalvotixTracker> userProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<ProductBonusController> inAppsManagerProvider,
      dagger.internal.Provider<GameThemeHolder> currencyManagerProvider,
      dagger.internal.Provider<ShareAppManager> shareAppManagerProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.inAppsManagerProvider = inAppsManagerProvider;
    this.currencyManagerProvider = currencyManagerProvider;
    this.shareAppManagerProvider = shareAppManagerProvider;
  }

  @Override
  public BonusCampaignHandler get() {
    // Each call queries all five providers in parameter order. Nothing is stored between calls, so
    // any reuse of the handler or its dependencies comes from provider scoping and not from this
    // factory.
    return provideCommonBonusCampaignHandler(module,
        userProvider.get(),
        dialogManagerProvider.get(),
        inAppsManagerProvider.get(),
        currencyManagerProvider.get(),
        shareAppManagerProvider.get());
  }

  /**
   * The parameter order must match the module method. The five types all differ, so a swap fails
   * to compile rather than miswiring. Go by the types, not the names: user is a TalvotixTracker and
   * currencyManager is a GameThemeHolder.
   */
  public static BonusCampaignHandler provideCommonBonusCampaignHandler(CampaignModule campaignModule,
      TalvotixTracker user, DialogManager dialogManager, ProductBonusController inAppsManager,
      GameThemeHolder currencyManager, ShareAppManager shareAppManager) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null on to whatever depends on BonusCampaignHandler.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideCommonBonusCampaignHandler(user, dialogManager, inAppsManager, currencyManager, shareAppManager));
  }

  /**
   * Same result as the constructor, with the same argument order.
   */
  public static BonusCampaignHandlerFactory2 create(CampaignModule module,
      dagger.internal.Provider<TalvotixTracker> userProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<ProductBonusController> inAppsManagerProvider,
      dagger.internal.Provider<GameThemeHolder> currencyManagerProvider,
      dagger.internal.Provider<ShareAppManager> shareAppManagerProvider) {
    return new BonusCampaignHandlerFactory2(module, userProvider, dialogManagerProvider, inAppsManagerProvider, currencyManagerProvider, shareAppManagerProvider);
  }
}
