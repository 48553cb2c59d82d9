package app.di2;

import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.BonusCampaignHandler;
import com.jalralix.threetiles.inapps.ProductBonusController;
import com.jalralix.threetiles.sharing.ShareAppManager;
import app.campaign.promo.TalvotixTracker;
import app.theme.GameThemeHolder;

/**
 * Builds a BonusCampaignHandler from CampaignModule and five providers. No instance is kept, so
 * every get() calls all five providers and the module again. Any sharing of instances has to come
 * from the providers.
 */
@SuppressWarnings("unchecked")
public final class BonusCampaignHandlerFactory2 implements gt.b_2<BonusCampaignHandler> {
  public final CampaignModule module;

  public final gt.f<TalvotixTracker> userProvider;

  public final gt.f<DialogManager> dialogManagerProvider;

  public final gt.f<ProductBonusController> inAppsManagerProvider;

  public final gt.f<GameThemeHolder> currencyManagerProvider;

  public final gt.f<ShareAppManager> shareAppManagerProvider;

  public BonusCampaignHandlerFactory2(CampaignModule module,
      gt.f<TalvotixTracker> userProvider, gt.f<DialogManager> dialogManagerProvider,
      gt.f<ProductBonusController> inAppsManagerProvider,
      gt.f<GameThemeHolder> currencyManagerProvider,
      gt.f<ShareAppManager> shareAppManagerProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.inAppsManagerProvider = inAppsManagerProvider;
    this.currencyManagerProvider = currencyManagerProvider;
    this.shareAppManagerProvider = shareAppManagerProvider;
  }

  @Override
  public BonusCampaignHandler get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. If one
    // throws, the later providers and the module are not called.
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
    return gt.e.checkNotNullFromProvides(campaignModule.provideCommonBonusCampaignHandler(user, dialogManager, inAppsManager, currencyManager, shareAppManager));
  }

  public static BonusCampaignHandlerFactory2 create(CampaignModule module,
      gt.f<TalvotixTracker> userProvider, gt.f<DialogManager> dialogManagerProvider,
      gt.f<ProductBonusController> inAppsManagerProvider,
      gt.f<GameThemeHolder> currencyManagerProvider,
      gt.f<ShareAppManager> shareAppManagerProvider) {
    return new BonusCampaignHandlerFactory2(module, userProvider, dialogManagerProvider, inAppsManagerProvider, currencyManagerProvider, shareAppManagerProvider);
  }
}
