/*
 * Takes a BonusCampaignHandler from its provider and turns it into a CampaignHandler<?> through
 * CampaignModule.provideBonusCampaignHandler, the same target type used by the banner and
 * subscription handler factories. Every get() asks the provider for a handler and calls the module
 * again. Whether the same handler comes back each time depends on that provider.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.BonusCampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BonusCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
   
	public final CampaignModule module;
	public final Provider<BonusCampaignHandler> bonusCampaignHandlerProvider;
	public BonusCampaignHandlerFactory(CampaignModule module, Provider<BonusCampaignHandler> bonusCampaignHandlerProvider) {
        this.module = module;
        this.bonusCampaignHandlerProvider = bonusCampaignHandlerProvider;
    }
	@Override
	public CampaignHandler<?> get() {
		return provideBonusCampaignHandler(this.module, bonusCampaignHandlerProvider.get());
	}
	public static BonusCampaignHandlerFactory create(CampaignModule module, Provider<BonusCampaignHandler> bonusCampaignHandlerProvider) {
        return new BonusCampaignHandlerFactory(module, bonusCampaignHandlerProvider);
    }
	/**
	 * A null return from the module is rejected with a NullPointerException rather than returned.
	 */
	public static CampaignHandler<?> provideBonusCampaignHandler(CampaignModule instance, BonusCampaignHandler bonusCampaignHandler) {
		return Preconditions.checkNotNullFromProvides(instance.provideBonusCampaignHandler(bonusCampaignHandler));
	}
}
