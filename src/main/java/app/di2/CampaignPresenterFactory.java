/*
 * Returns the CampaignPresenter produced by CampaignModule.provideCampaignPresenter(), which takes
 * no arguments here. Each get() calls the module again, and a null result raises a
 * NullPointerException through checkNotNullFromProvides.
 */
package app.di2;

import campaign.CampaignPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CampaignPresenterFactory implements Factory<CampaignPresenter> {

    public final CampaignModule module;

    public CampaignPresenterFactory(CampaignModule module) {
        this.module = module;
    }

    @Override
    public CampaignPresenter get() {
        return provideCampaignPresenter(module);
    }

    public static CampaignPresenterFactory create(CampaignModule module) {
        return new CampaignPresenterFactory(module);
    }

    public static CampaignPresenter provideCampaignPresenter(CampaignModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCampaignPresenter());
    }
}
