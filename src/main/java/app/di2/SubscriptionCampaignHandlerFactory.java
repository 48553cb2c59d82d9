/*
 * Takes a SubscriptionCampaignHandler from its provider and exposes it as a CampaignHandler<?> via
 * CampaignModule.provideSubscriptionCampaignHandler. It shares that wildcard target type with the
 * banner and bonus handler factories, and the module method decides what object is returned for
 * it. Each get() reads the provider and calls the module once, keeping nothing between calls.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.SubscriptionCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SubscriptionCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
    public final CampaignModule module;
    public final Provider<SubscriptionCampaignHandler> subscriptionCampaignHandlerProvider;
    public SubscriptionCampaignHandlerFactory(CampaignModule module, Provider<SubscriptionCampaignHandler> subscriptionCampaignHandlerProvider) {
        this.module = module;
        this.subscriptionCampaignHandlerProvider = subscriptionCampaignHandlerProvider;
    }
    @Override
    public CampaignHandler<?> get() {
        // The provider is read before the module is called, so an exception while building the
        // concrete handler stops the call before the module runs.
        return provideSubscriptionCampaignHandler(this.module, this.subscriptionCampaignHandlerProvider.get());
    }
    public static SubscriptionCampaignHandlerFactory create(CampaignModule module, Provider<SubscriptionCampaignHandler> subscriptionCampaignHandlerProvider) {
        return new SubscriptionCampaignHandlerFactory(module, subscriptionCampaignHandlerProvider);
    }
    /**
     * The concrete handler is passed in already built. A null return from the module throws a
     * NullPointerException through checkNotNullFromProvides.
     */
    public static CampaignHandler<?> provideSubscriptionCampaignHandler(CampaignModule instance, SubscriptionCampaignHandler subscriptionCampaignHandler) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionCampaignHandler(subscriptionCampaignHandler));
    }
}
