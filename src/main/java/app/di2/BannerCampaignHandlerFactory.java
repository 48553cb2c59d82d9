/*
 * Takes a BannerController from its provider and exposes it as a CampaignHandler with a wildcard
 * type parameter, through CampaignModule.provideBannerCampaignHandler. The bonus and subscription
 * handler factories use the same CampaignHandler<?> target type.
 */
package app.di2;

import app.banner.BannerController;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BannerCampaignHandlerFactory implements Factory<CampaignHandler<?>> {

    public final CampaignModule module;
    public final Provider<BannerController> bannerProvider;

    public BannerCampaignHandlerFactory(CampaignModule module, Provider<BannerController> bannerProvider) {
        this.module = module;
        this.bannerProvider = bannerProvider;
    }

    @Override
    public CampaignHandler<?> get() {
        return provideBannerCampaignHandler(this.module, this.bannerProvider.get());
    }

    public static BannerCampaignHandlerFactory create(CampaignModule module, Provider<BannerController> bannerProvider) {
        return new BannerCampaignHandlerFactory(module, bannerProvider);
    }

    /**
     * The module decides how the controller becomes a handler. If the module returns null,
     * checkNotNullFromProvides throws a NullPointerException.
     */
    public static CampaignHandler<?> provideBannerCampaignHandler(CampaignModule instance, BannerController bannerController) {
        return Preconditions.checkNotNullFromProvides(instance.provideBannerCampaignHandler(bannerController));
    }
}
